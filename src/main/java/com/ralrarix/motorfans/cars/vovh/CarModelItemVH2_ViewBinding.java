/*
 * Assigns CarModelItemVH2's eight view fields from views found by id in the row, and nulls them
 * again on unbind. Each binding instance serves one holder and can be unbound only once.
 */
package com.ralrarix.motorfans.cars.vovh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.ralrarix.motorfans.R;

public class CarModelItemVH2_ViewBinding implements Unbinder {
  private CarModelItemVH2 target;

  @UiThread
  public CarModelItemVH2_ViewBinding(CarModelItemVH2 target, View source) {
    this.target = target;

    // Each typed lookup throws if its id is absent or the view is of another class, and the
    // message names the field.
    target.vModelNameTV = Utils.findRequiredViewAsType(source, R.id.tv_model_name, "field 'vModelNameTV'", TextView.class);
    target.vStatueTV = Utils.findRequiredViewAsType(source, R.id.tv_statue, "field 'vStatueTV'", TextView.class);
    target.vPriceNowTV = Utils.findRequiredViewAsType(source, R.id.tv_price_now, "field 'vPriceNowTV'", TextView.class);
    target.vFlowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'vFlowlayout'", FlexboxLayout.class);
    target.vPricePreTV = Utils.findRequiredViewAsType(source, R.id.tv_price_pre, "field 'vPricePreTV'", TextView.class);
    target.vAskPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_ask_price, "field 'vAskPriceTV'", TextView.class);
    target.vCompareTV = Utils.findRequiredViewAsType(source, R.id.tv_compare, "field 'vCompareTV'", TextView.class);
    // No class check is made here because the field is a plain View.
    target.vContainerView = Utils.findRequiredView(source, R.id.cl_container, "field 'vContainerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarModelItemVH2 target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of running on
    // a stale holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must cover every field set in the constructor; a field bound there but not cleared
    // here keeps its view after unbind.
    target.vModelNameTV = null;
    target.vStatueTV = null;
    target.vPriceNowTV = null;
    target.vFlowlayout = null;
    target.vPricePreTV = null;
    target.vAskPriceTV = null;
    target.vCompareTV = null;
    target.vContainerView = null;
  }
}
