/*
 * Fills the two RecyclerView fields of CarModelPagerVH2 from the rv_tablayout and rv_data views of
 * a row, and clears them again on unbind. findRequiredViewAsType fails with an exception naming
 * the field when a view is missing or has another type.
 */
package com.ralrarix.motorfans.cars.vovh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class CarModelPagerVH2_ViewBinding implements Unbinder {
  private CarModelPagerVH2 target;

  @UiThread
  public CarModelPagerVH2_ViewBinding(CarModelPagerVH2 target, View source) {
    this.target = target;

    target.vTabRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_tablayout, "field 'vTabRecyclerView'", RecyclerView.class);
    target.vDataRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'vDataRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarModelPagerVH2 target = this.target;
    // A second unbind throws, since the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTabRecyclerView = null;
    target.vDataRecyclerView = null;
  }
}
