/*
 * Assigns the row's recommendRv view to CarRecommendListVH2.vRecyclerView, throwing if it is
 * missing or is not a RecyclerView, and clears the field on unbind.
 */
package com.ralrarix.motorfans.cars.vovh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class CarRecommendListVH2_ViewBinding implements Unbinder {
  private CarRecommendListVH2 target;

  @UiThread
  public CarRecommendListVH2_ViewBinding(CarRecommendListVH2 target, View source) {
    this.target = target;

    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommendRv, "field 'vRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarRecommendListVH2 target = this.target;
    // A repeated unbind throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecyclerView = null;
  }
}
