/*
 * Binds the pull-to-refresh layout and the RecyclerView of SubHomeTagListFragment from the given
 * root view, and clears them on unbind. Each lookup requires a view of the stated type under that
 * id.
 */
package com.ralrarix.motorfans.modules.home.tag.sub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;

public class SubHomeTagListFragment_ViewBinding implements Unbinder {
  private SubHomeTagListFragment target;

  @UiThread
  public SubHomeTagListFragment_ViewBinding(SubHomeTagListFragment target, View source) {
    this.target = target;

    target.vPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'vPtrFrame'", MtPullToRefreshLayout.class);
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubHomeTagListFragment target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment holds no views after unbind.
    target.vPtrFrame = null;
    target.vRecyclerView = null;
  }
}
