/*
 * Binds the three annotated views of SearchTabFragment by id from the inflated layout, failing if
 * one is missing or of the wrong type, and clears them again on unbind.
 */
package com.ralrarix.motorfans.search.tab.type;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SearchTabFragment_ViewBinding implements Unbinder {
  private SearchTabFragment target;

  @UiThread
  public SearchTabFragment_ViewBinding(SearchTabFragment target, View source) {
    this.target = target;

    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
    target.vAskLL = Utils.findRequiredViewAsType(source, R.id.app_search_essay_ll_ask, "field 'vAskLL'", LinearLayout.class);
    target.searchBtn = Utils.findRequiredView(source, R.id.app_search_essay_ll_ask_btn, "field 'searchBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTabFragment target = this.target;
    // unbind can run only once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecyclerView = null;
    target.vAskLL = null;
    target.searchBtn = null;
  }
}
