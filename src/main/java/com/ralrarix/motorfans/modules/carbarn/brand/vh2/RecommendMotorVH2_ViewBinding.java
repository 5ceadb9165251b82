/*
 * Connects RecommendMotorVH2's three view fields to views found by id in the item layout, and
 * clears them again in unbind. Each lookup throws if its id is missing or the view has another
 * type, and the message names the field.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.vh2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class RecommendMotorVH2_ViewBinding implements Unbinder {
  private RecommendMotorVH2 target;

  @UiThread
  public RecommendMotorVH2_ViewBinding(RecommendMotorVH2 target, View source) {
    this.target = target;

    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.vh_recommend_brand_img_logo, "field 'imgLogo'", ImageView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.vh_recommend_brand_tv_name, "field 'tvBrandName'", TextView.class);
    target.tvMotorName = Utils.findRequiredViewAsType(source, R.id.vh_recommend_motor_tv_name, "field 'tvMotorName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendMotorVH2 target = this.target;
    // unbind works only once: a second call finds target already null and throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLogo = null;
    target.tvBrandName = null;
    target.tvMotorName = null;
  }
}
