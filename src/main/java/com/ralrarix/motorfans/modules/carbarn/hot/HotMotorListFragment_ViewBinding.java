/*
 * Binds the fragment's RecyclerView field from the view passed as source and nulls it on unbind.
 * The only constructor takes that root view, so the caller must supply the inflated layout.
 */
package com.ralrarix.motorfans.modules.carbarn.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class HotMotorListFragment_ViewBinding implements Unbinder {
  private HotMotorListFragment target;

  @UiThread
  public HotMotorListFragment_ViewBinding(HotMotorListFragment target, View source) {
    this.target = target;

    // Throws if the layout has no RecyclerView with this id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotMotorListFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
