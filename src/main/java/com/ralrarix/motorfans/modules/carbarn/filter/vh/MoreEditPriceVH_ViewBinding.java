/*
 * Connects MoreEditPriceVH's low-price field, high-price field and confirm button to the views
 * et_price_low, et_price_high and id_price_confirm, and sets them back to null on unbind.
 */
package com.ralrarix.motorfans.modules.carbarn.filter.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MoreEditPriceVH_ViewBinding implements Unbinder {
  private MoreEditPriceVH target;

  @UiThread
  public MoreEditPriceVH_ViewBinding(MoreEditPriceVH target, View source) {
    this.target = target;

    // Each lookup fails if the view is missing or not of the given type, and the quoted field name
    // goes into that error.
    target.vLowET = Utils.findRequiredViewAsType(source, R.id.et_price_low, "field 'vLowET'", EditText.class);
    target.vHeightET = Utils.findRequiredViewAsType(source, R.id.et_price_high, "field 'vHeightET'", EditText.class);
    target.vEnterBtn = Utils.findRequiredViewAsType(source, R.id.id_price_confirm, "field 'vEnterBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreEditPriceVH target = this.target;
    // Target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLowET = null;
    target.vHeightET = null;
    target.vEnterBtn = null;
  }
}
