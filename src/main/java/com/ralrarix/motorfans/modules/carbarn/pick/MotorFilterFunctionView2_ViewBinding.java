/*
 * Connects MotorFilterFunctionView2's view fields to children of a source view, and later clears
 * them. ButterKnife.bind(this, rootView) in that view reaches the two-argument constructor. That
 * constructor resolves each id with Utils.findRequiredViewAsType, which throws if a view is
 * missing or has the wrong type. unbind() nulls the same fourteen fields and works only once per
 * binding.
 */
package com.ralrarix.motorfans.modules.carbarn.pick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MotorFilterFunctionView2_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); a null value afterwards marks the binding as cleared.
   */
  private MotorFilterFunctionView2 target;

  @UiThread
  public MotorFilterFunctionView2_ViewBinding(MotorFilterFunctionView2 target) {
    // Uses the target as its own source. This works because the layout's children are attached
    // directly to the view.
    this(target, target);
  }

  @UiThread
  public MotorFilterFunctionView2_ViewBinding(MotorFilterFunctionView2 target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when a lookup fails. Each lookup is
    // independent, so their order has no effect.
    target.mOrderLayout = Utils.findRequiredViewAsType(source, R.id.layout_car_type, "field 'mOrderLayout'", LinearLayout.class);
    target.mDisplacementLayout = Utils.findRequiredViewAsType(source, R.id.layout_car_displacement, "field 'mDisplacementLayout'", LinearLayout.class);
    target.mPriceLayout = Utils.findRequiredViewAsType(source, R.id.layout_car_price, "field 'mPriceLayout'", LinearLayout.class);
    target.mBrandLayout = Utils.findRequiredViewAsType(source, R.id.layout_car_brand, "field 'mBrandLayout'", LinearLayout.class);
    target.mMoreLayout = Utils.findRequiredViewAsType(source, R.id.layout_car_more, "field 'mMoreLayout'", LinearLayout.class);
    target.mOrderArrow = Utils.findRequiredViewAsType(source, R.id.img_type_arrow, "field 'mOrderArrow'", ImageView.class);
    target.mDisplacementArrow = Utils.findRequiredViewAsType(source, R.id.img_displacement_arrow, "field 'mDisplacementArrow'", ImageView.class);
    target.mPriceArrow = Utils.findRequiredViewAsType(source, R.id.img_price_arrow, "field 'mPriceArrow'", ImageView.class);
    target.mBrandArrow = Utils.findRequiredViewAsType(source, R.id.img_brand_arrow, "field 'mBrandArrow'", ImageView.class);
    target.mTypeTxt = Utils.findRequiredViewAsType(source, R.id.id_type, "field 'mTypeTxt'", TextView.class);
    target.mDisplacementTxt = Utils.findRequiredViewAsType(source, R.id.id_displacement, "field 'mDisplacementTxt'", TextView.class);
    target.mPriceTxt = Utils.findRequiredViewAsType(source, R.id.id_price, "field 'mPriceTxt'", TextView.class);
    target.mBrandTxt = Utils.findRequiredViewAsType(source, R.id.id_brand, "field 'mBrandTxt'", TextView.class);
    target.mMoreTxt = Utils.findRequiredViewAsType(source, R.id.id_more, "field 'mMoreTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorFilterFunctionView2 target = this.target;
    // A second unbind() fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any repeat call.
    this.target = null;

    // After this, the target's click handlers would hit null fields if they ran, since they read
    // these views.
    target.mOrderLayout = null;
    target.mDisplacementLayout = null;
    target.mPriceLayout = null;
    target.mBrandLayout = null;
    target.mMoreLayout = null;
    target.mOrderArrow = null;
    target.mDisplacementArrow = null;
    target.mPriceArrow = null;
    target.mBrandArrow = null;
    target.mTypeTxt = null;
    target.mDisplacementTxt = null;
    target.mPriceTxt = null;
    target.mBrandTxt = null;
    target.mMoreTxt = null;
  }
}
