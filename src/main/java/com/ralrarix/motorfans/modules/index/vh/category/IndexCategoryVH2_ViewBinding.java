/*
 * ButterKnife binding for the category holder: it finds the nested RecyclerView in the inflated
 * view, stores it on the holder, and clears that field on unbind.
 */
package com.ralrarix.motorfans.modules.index.vh.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class IndexCategoryVH2_ViewBinding implements Unbinder {
  private IndexCategoryVH2 target;

  @UiThread
  public IndexCategoryVH2_ViewBinding(IndexCategoryVH2 target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view there is not a RecyclerView.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.vh_home_tag_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexCategoryVH2 target = this.target;
    // Unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
