/*
 * Connects the nine child views of MotorFilterFunctionView (three layouts, three arrows, three
 * titles) to its fields and later clears them. Each id is looked up under the source root and cast
 * to its field's type; ButterKnife throws if a required view is absent. unbind nulls all nine
 * fields and the target, so calling it twice throws IllegalStateException.
 */
package com.ralrarix.motorfans.modules.carbarn.brand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MotorFilterFunctionView_ViewBinding implements Unbinder {
  private MotorFilterFunctionView target;

  @UiThread
  public MotorFilterFunctionView_ViewBinding(MotorFilterFunctionView target) {
    // The view itself serves as the search root, since the children are inflated directly into it.
    this(target, target);
  }

  @UiThread
  public MotorFilterFunctionView_ViewBinding(MotorFilterFunctionView target, View source) {
    this.target = target;

    // Each description string names the field in the exception raised for a missing or mistyped
    // view.
    target.mTypeLayout = Utils.findRequiredViewAsType(source, R.id.layout_car_type, "field 'mTypeLayout'", LinearLayout.class);
    target.mDisplacementLayout = Utils.findRequiredViewAsType(source, R.id.layout_car_displacement, "field 'mDisplacementLayout'", LinearLayout.class);
    target.mPriceLayout = Utils.findRequiredViewAsType(source, R.id.layout_car_price, "field 'mPriceLayout'", LinearLayout.class);
    target.mTypeArrow = Utils.findRequiredViewAsType(source, R.id.img_type_arrow, "field 'mTypeArrow'", ImageView.class);
    target.mDisplacementArrow = Utils.findRequiredViewAsType(source, R.id.img_displacement_arrow, "field 'mDisplacementArrow'", ImageView.class);
    target.mPriceArrow = Utils.findRequiredViewAsType(source, R.id.img_price_arrow, "field 'mPriceArrow'", ImageView.class);
    target.mTypeTxt = Utils.findRequiredViewAsType(source, R.id.id_type, "field 'mTypeTxt'", TextView.class);
    target.mDisplacementTxt = Utils.findRequiredViewAsType(source, R.id.id_displacement, "field 'mDisplacementTxt'", TextView.class);
    target.mPriceTxt = Utils.findRequiredViewAsType(source, R.id.id_price, "field 'mPriceTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorFilterFunctionView target = this.target;
    // Rejects a second unbind once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, which arms the guard above for later calls.
    this.target = null;

    target.mTypeLayout = null;
    target.mDisplacementLayout = null;
    target.mPriceLayout = null;
    target.mTypeArrow = null;
    target.mDisplacementArrow = null;
    target.mPriceArrow = null;
    target.mTypeTxt = null;
    target.mDisplacementTxt = null;
    target.mPriceTxt = null;
  }
}
