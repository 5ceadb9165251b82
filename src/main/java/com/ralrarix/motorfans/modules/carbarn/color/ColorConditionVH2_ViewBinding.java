/*
 * Attaches ColorConditionVH2's colour swatch image and name radio button, found by id in the given
 * view, and sets both to null in unbind. The name field is typed as a RadioButton, so the view at
 * that id must be one or binding throws.
 */
package com.ralrarix.motorfans.modules.carbarn.color;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ColorConditionVH2_ViewBinding implements Unbinder {
  private ColorConditionVH2 target;

  @UiThread
  public ColorConditionVH2_ViewBinding(ColorConditionVH2 target, View source) {
    this.target = target;

    target.imgColor = Utils.findRequiredViewAsType(source, R.id.vh_color_condition_img, "field 'imgColor'", ImageView.class);
    target.ctvName = Utils.findRequiredViewAsType(source, R.id.vh_color_condition_name, "field 'ctvName'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorConditionVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields, so any later unbind fails the check above.
    this.target = null;

    target.imgColor = null;
    target.ctvName = null;
  }
}
