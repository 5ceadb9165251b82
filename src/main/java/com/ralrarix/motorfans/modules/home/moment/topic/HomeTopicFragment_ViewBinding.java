/*
 * Binds the fragment's pull-to-refresh layout and RecyclerView from the inflated view by id, and
 * clears both fields again on unbind.
 */
package com.ralrarix.motorfans.modules.home.moment.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;

public class HomeTopicFragment_ViewBinding implements Unbinder {
  private HomeTopicFragment target;

  @UiThread
  public HomeTopicFragment_ViewBinding(HomeTopicFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing from the layout or has
    // another type.
    target.vPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'vPtrFrame'", MtPullToRefreshLayout.class);
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTopicFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPtrFrame = null;
    target.vRecyclerView = null;
  }
}
