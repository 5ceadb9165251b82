/*
 * Finds the three views of a MotorConfigGroupVH2 inside the row view, writes them into the
 * holder's fields, and clears those fields again on unbind.
 */
package com.ralrarix.motorfans.modules.carbarn.config.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MotorConfigGroupVH2_ViewBinding implements Unbinder {
  private MotorConfigGroupVH2 target;

  @UiThread
  public MotorConfigGroupVH2_ViewBinding(MotorConfigGroupVH2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name is used in that error message.
    target.vhConfigGroupImg = Utils.findRequiredViewAsType(source, R.id.vh_config_group_img, "field 'vhConfigGroupImg'", ImageView.class);
    target.vhConfigGroupTvName = Utils.findRequiredViewAsType(source, R.id.vh_config_group_tv_name, "field 'vhConfigGroupTvName'", TextView.class);
    target.vhConfigGroupModify = Utils.findRequiredViewAsType(source, R.id.vh_config_group_modify, "field 'vhConfigGroupModify'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorConfigGroupVH2 target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any later unbind throws.
    this.target = null;

    target.vhConfigGroupImg = null;
    target.vhConfigGroupTvName = null;
    target.vhConfigGroupModify = null;
  }
}
