/*
 * Connects MomentNewFragment's two Butter Knife view fields to views in a given root and clears
 * them again. The constructor looks up the pull-to-refresh layout and the RecyclerView by id and
 * fails if either is missing or of another type. unbind nulls both fields and may run only once.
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

public class MomentNewFragment_ViewBinding implements Unbinder {
  private MomentNewFragment target;

  @UiThread
  public MomentNewFragment_ViewBinding(MomentNewFragment target, View source) {
    this.target = target;

    target.vPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'vPtrFrame'", MtPullToRefreshLayout.class);
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentNewFragment target = this.target;
    // A second unbind call throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPtrFrame = null;
    target.vRecyclerView = null;
  }
}
