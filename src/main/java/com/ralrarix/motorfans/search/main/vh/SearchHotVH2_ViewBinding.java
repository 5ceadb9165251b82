/*
 * Binds SearchHotVH2's grid, which must be a HorizontalRecyclerView with id mini_video_recycler,
 * and releases it on unbind.
 */
package com.ralrarix.motorfans.search.main.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.HorizontalRecyclerView;

public class SearchHotVH2_ViewBinding implements Unbinder {
  private SearchHotVH2 target;

  @UiThread
  public SearchHotVH2_ViewBinding(SearchHotVH2 target, View source) {
    this.target = target;

    // Both the id and the type must match, or this throws with the field named; a plain
    // RecyclerView under that id would not pass.
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.mini_video_recycler, "field 'vRecyclerView'", HorizontalRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHotVH2 target = this.target;
    // Unbinding twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecyclerView = null;
  }
}
