/*
 * Binds SearchHotCarVH2's inner RecyclerView from the strip layout and releases it on unbind.
 */
package com.ralrarix.motorfans.search.main.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SearchHotCarVH2_ViewBinding implements Unbinder {
  private SearchHotCarVH2 target;

  @UiThread
  public SearchHotCarVH2_ViewBinding(SearchHotCarVH2 target, View source) {
    this.target = target;

    // Fails straight away, naming the field, when the layout has no recyclerView id of
    // RecyclerView type.
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHotCarVH2 target = this.target;
    // A repeat unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecyclerView = null;
  }
}
