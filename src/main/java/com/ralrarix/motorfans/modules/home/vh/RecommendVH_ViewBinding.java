/*
 * Connects RecommendVH's mRecyclerview field to the view with id vh_home_tag_recyclerview, and
 * clears that field again on unbind.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class RecommendVH_ViewBinding implements Unbinder {
  private RecommendVH target;

  @UiThread
  public RecommendVH_ViewBinding(RecommendVH target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.vh_home_tag_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendVH target = this.target;
    // Nulling target marks the binding as used, so any later unbind call throws instead of
    // clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
