/*
 * Binding class for MotorAgencyVH2 in the ButterKnife style. Its constructor looks up nine views
 * by id inside the item view and stores them in the holder's fields, and unbind sets those fields
 * back to null. MotorAgencyVH2's constructor uses layoutPhone and flexboxLayout right after
 * super(view), so these fields must already be assigned by that point.
 */
package com.ralrarix.motorfans.cars.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.ralrarix.motorfans.R;

public class MotorAgencyVH2_ViewBinding implements Unbinder {
  private MotorAgencyVH2 target;

  @UiThread
  public MotorAgencyVH2_ViewBinding(MotorAgencyVH2 target, View source) {
    this.target = target;

    // Each required lookup fails if the id is missing or the view has a different type; the quoted
    // field description is used in that error message.
    target.mImageLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mImageLogo'", ImageView.class);
    target.tvRecommendOther = Utils.findRequiredViewAsType(source, R.id.tv_recommend_other, "field 'tvRecommendOther'", TextView.class);
    target.tvAgencyName = Utils.findRequiredViewAsType(source, R.id.tv_agency_name, "field 'tvAgencyName'", TextView.class);
    target.tv4s = Utils.findRequiredViewAsType(source, R.id.tv_4s, "field 'tv4s'", TextView.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexboxLayout, "field 'flexboxLayout'", FlexboxLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'layoutPhone'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorAgencyVH2 target = this.target;
    // The target is cleared before the fields are nulled, so a second call to unbind throws
    // instead of doing the work twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageLogo = null;
    target.tvRecommendOther = null;
    target.tvAgencyName = null;
    target.tv4s = null;
    target.flexboxLayout = null;
    target.tvLocation = null;
    target.tvDistance = null;
    target.layoutPhone = null;
    target.tvLabel = null;
  }
}
