/*
 * Assigns the fragment's RecyclerView and SwipeRefreshLayout fields from views looked up by ID in
 * the inflated layout, failing with a message that names the field if either view is missing or of
 * another type, and clears both fields again on unbind.
 */
package com.ralrarix.motorfans.modules.moment.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class IndexFollowFragment_ViewBinding implements Unbinder {
  private IndexFollowFragment target;

  @UiThread
  public IndexFollowFragment_ViewBinding(IndexFollowFragment target, View source) {
    this.target = target;

    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
    target.vSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'vSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFollowFragment target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecyclerView = null;
    target.vSwipeRefreshLayout = null;
  }
}
