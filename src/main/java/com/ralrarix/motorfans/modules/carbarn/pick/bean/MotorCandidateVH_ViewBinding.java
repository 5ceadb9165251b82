/*
 * Looks up the four views of one motor candidate row inside the given root view and stores them on
 * the holder's fields; unbind clears them again. The constructor needs the row's inflated view,
 * and unbind works only once, because a second call finds the target already null and throws.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.bean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MotorCandidateVH_ViewBinding implements Unbinder {
  private MotorCandidateVH target;

  @UiThread
  public MotorCandidateVH_ViewBinding(MotorCandidateVH target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.motor_candidate_img_logo, "field 'imgLogo'", ImageView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.motor_candidate_img_status, "field 'imgStatus'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.motor_candidate_tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.motor_candidate_tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorCandidateVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLogo = null;
    target.imgStatus = null;
    target.tvName = null;
    target.tvPrice = null;
  }
}
