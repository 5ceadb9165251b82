/*
 * Connects IndexMainFragment's two view fields to their views by id in the given root and nulls
 * them again on unbind; findRequiredViewAsType throws if a view is missing or of the wrong type.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class IndexMainFragment_ViewBinding implements Unbinder {
  private IndexMainFragment target;

  @UiThread
  public IndexMainFragment_ViewBinding(IndexMainFragment target, View source) {
    this.target = target;

    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
    target.vSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'vSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexMainFragment target = this.target;
    // Because target is nulled on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecyclerView = null;
    target.vSwipeRefreshLayout = null;
  }
}
