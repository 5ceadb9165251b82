/*
 * Finds the label, EditText and toggle icon of a MotorConfigItemVH2 in the row view, assigns them
 * to the holder's fields, and sets them back to null on unbind.
 */
package com.ralrarix.motorfans.modules.carbarn.config.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MotorConfigItemVH2_ViewBinding implements Unbinder {
  private MotorConfigItemVH2 target;

  @UiThread
  public MotorConfigItemVH2_ViewBinding(MotorConfigItemVH2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or of the wrong class, naming the field
    // in its message.
    target.tvColumn = Utils.findRequiredViewAsType(source, R.id.vh_motor_config_item_column, "field 'tvColumn'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.vh_motor_config_item_ecet, "field 'tvEdit'", EditText.class);
    target.imgOperateSwitcher = Utils.findRequiredViewAsType(source, R.id.vh_motor_config_item_img_modify, "field 'imgOperateSwitcher'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorConfigItemVH2 target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind fails rather than nulling the fields
    // again.
    this.target = null;

    target.tvColumn = null;
    target.tvEdit = null;
    target.imgOperateSwitcher = null;
  }
}
