/*
 * Binds the fragment's three view fields from the inflated layout by id, failing fast through
 * findRequiredViewAsType if a view is missing or of the wrong type. It clears those fields again
 * on unbind.
 */
package com.ralrarix.motorfans.modules.home.near;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class HomeNearFragment_ViewBinding implements Unbinder {
  private HomeNearFragment target;

  @UiThread
  public HomeNearFragment_ViewBinding(HomeNearFragment target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", FrameLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNearFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.mRootView = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
