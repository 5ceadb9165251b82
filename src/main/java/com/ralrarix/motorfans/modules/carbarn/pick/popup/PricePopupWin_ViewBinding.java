/*
 * Looks up the popup's grid, seek bar, confirm button and range area by id in source and assigns
 * them to the target's fields, throwing if a view is missing or has the wrong type. unbind nulls
 * those fields and can succeed only once; a second call throws IllegalStateException.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.view.DoubleButtonSeekBar;

public class PricePopupWin_ViewBinding implements Unbinder {
  private PricePopupWin target;

  @UiThread
  public PricePopupWin_ViewBinding(PricePopupWin target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.motor_filter_popup_rv, "field 'recyclerView'", RecyclerView.class);
    target.doubleButtonSeekBar = Utils.findRequiredViewAsType(source, R.id.motor_filter_popup_price_seek, "field 'doubleButtonSeekBar'", DoubleButtonSeekBar.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.motor_filter_popup_price_btn, "field 'btnConfirm'", TextView.class);
    target.extArea = Utils.findRequiredView(source, R.id.motor_filter_popup_price_ll, "field 'extArea'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PricePopupWin target = this.target;
    // The first unbind clears target, which is how a repeat call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.doubleButtonSeekBar = null;
    target.btnConfirm = null;
    target.extArea = null;
  }
}
