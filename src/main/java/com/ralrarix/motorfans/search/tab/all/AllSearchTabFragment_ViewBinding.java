/*
 * Binds and unbinds AllSearchTabFragment's list field against an inflated view tree. The
 * constructor looks up R.id.recyclerView and fails if it is missing or has the wrong type. unbind
 * clears the field and the target, so a second call throws.
 */
package com.ralrarix.motorfans.search.tab.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class AllSearchTabFragment_ViewBinding implements Unbinder {
  private AllSearchTabFragment target;

  @UiThread
  public AllSearchTabFragment_ViewBinding(AllSearchTabFragment target, View source) {
    this.target = target;

    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllSearchTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecyclerView = null;
  }
}
