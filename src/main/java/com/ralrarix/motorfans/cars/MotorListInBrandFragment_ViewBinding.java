/*
 * Finds the required recycler view by id under the given root and assigns it to the fragment's
 * field; unbind clears that field again, and a second unbind throws.
 */
package com.ralrarix.motorfans.cars;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MotorListInBrandFragment_ViewBinding implements Unbinder {
  private MotorListInBrandFragment fragment;

  @UiThread
  public MotorListInBrandFragment_ViewBinding(MotorListInBrandFragment fragment, View source) {
    this.fragment = fragment;

    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorListInBrandFragment target = this.fragment;
    // The fragment reference is nulled right away, so any later unbind call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.recyclerView = null;
  }
}
