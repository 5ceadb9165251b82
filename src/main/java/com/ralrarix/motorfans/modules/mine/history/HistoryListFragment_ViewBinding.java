/*
 * Looks up the two views HistoryListFragment uses by their layout ids when constructed, and clears
 * them again on unbind.
 */
package com.ralrarix.motorfans.modules.mine.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ui.widget.rv.sticky.FakeStickyHeaderContainer;

public class HistoryListFragment_ViewBinding implements Unbinder {
  private HistoryListFragment target;

  @UiThread
  public HistoryListFragment_ViewBinding(HistoryListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or its view has another
    // type, and the message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fg_history_rv, "field 'recyclerView'", RecyclerView.class);
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.history_sticky_header_container, "field 'headerContainer'", FakeStickyHeaderContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryListFragment target = this.target;
    // A second unbind throws, because target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.headerContainer = null;
  }
}
