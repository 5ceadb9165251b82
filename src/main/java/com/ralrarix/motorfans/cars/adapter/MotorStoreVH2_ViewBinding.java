/*
 * Connects MotorStoreVH2's @BindView fields to the views in a row and clears them again. The
 * constructor finds each id in the source view and assigns the cast view to the matching field.
 * unbind() sets all those fields back to null, and it may run only once per binding.
 */
package com.ralrarix.motorfans.cars.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.ralrarix.motorfans.R;

public class MotorStoreVH2_ViewBinding implements Unbinder {
  private MotorStoreVH2 target;

  /**
   * Every lookup goes through ButterKnife's findRequiredViewAsType, which fails, naming the field
   * in the message, if the id is missing or the view has another type.
   */
  @UiThread
  public MotorStoreVH2_ViewBinding(MotorStoreVH2 target, View source) {
    this.target = target;

    target.mImageLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mImageLogo'", ImageView.class);
    target.tvRecommendOther = Utils.findRequiredViewAsType(source, R.id.tv_recommend_other, "field 'tvRecommendOther'", TextView.class);
    target.tvAgencyName = Utils.findRequiredViewAsType(source, R.id.tv_agency_name, "field 'tvAgencyName'", TextView.class);
    target.tv4s = Utils.findRequiredViewAsType(source, R.id.tv_4s, "field 'tv4s'", TextView.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexboxLayout, "field 'flexboxLayout'", FlexboxLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.view_phone, "field 'layoutPhone'", FrameLayout.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.mTextAskPrice = Utils.findRequiredViewAsType(source, R.id.tv_ask_price, "field 'mTextAskPrice'", TextView.class);
    target.vTrailTV = Utils.findRequiredViewAsType(source, R.id.tv_trail, "field 'vTrailTV'", TextView.class);
    target.vSpecialLL = Utils.findRequiredViewAsType(source, R.id.ll_special, "field 'vSpecialLL'", LinearLayout.class);
    target.vSpecialTV = Utils.findRequiredViewAsType(source, R.id.tv_special, "field 'vSpecialTV'", TextView.class);
  }

  /**
   * Drops the holder's view references so the views can be released.
   */
  @Override
  @CallSuper
  public void unbind() {
    MotorStoreVH2 target = this.target;
    // A second unbind() call finds target already null and throws IllegalStateException instead of
    // running silently.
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
    target.mTextAskPrice = null;
    target.vTrailTV = null;
    target.vSpecialLL = null;
    target.vSpecialTV = null;
  }
}
