/*
 * Connects the fragment's recycler view and sticky header container to views found by id in a
 * given root view, and disconnects them again on unbind.
 */
package com.ralrarix.motorfans.modules.mine.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ui.widget.rv.sticky.FakeStickyHeaderContainer;

public class CollectionsListFragment_ViewBinding implements Unbinder {
  private CollectionsListFragment target;

  @UiThread
  public CollectionsListFragment_ViewBinding(CollectionsListFragment target, View source) {
    this.target = target;

    // Both views are required. The lookup uses the id and the field name, which serves as its
    // error text.
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.motor_config_sticky_header_container, "field 'headerContainer'", FakeStickyHeaderContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionsListFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecyclerView = null;
    target.headerContainer = null;
  }
}
