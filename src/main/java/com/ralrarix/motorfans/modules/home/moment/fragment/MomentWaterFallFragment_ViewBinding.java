/*
 * Connects MomentWaterFallFragment's vPtrFrame and vRecyclerView to views in a given root and
 * clears them again. The constructor looks up both views by id and fails if either is missing or
 * of another type. unbind nulls the fields and the target, so it may run only once.
 */
package com.ralrarix.motorfans.modules.home.moment.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;

public class MomentWaterFallFragment_ViewBinding implements Unbinder {
  private MomentWaterFallFragment target;

  @UiThread
  public MomentWaterFallFragment_ViewBinding(MomentWaterFallFragment target, View source) {
    this.target = target;

    target.vPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'vPtrFrame'", MtPullToRefreshLayout.class);
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentWaterFallFragment target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPtrFrame = null;
    target.vRecyclerView = null;
  }
}
