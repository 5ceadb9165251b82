/*
 * Assigns the ll_item view of a RecommendLastViewedVH to its vItemContainer field, and clears it
 * on unbind.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class RecommendLastViewedVH_ViewBinding implements Unbinder {
  private RecommendLastViewedVH target;

  @UiThread
  public RecommendLastViewedVH_ViewBinding(RecommendLastViewedVH target, View source) {
    this.target = target;

    // findRequiredView does no type check, so any view type with this id is accepted.
    target.vItemContainer = Utils.findRequiredView(source, R.id.ll_item, "field 'vItemContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendLastViewedVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vItemContainer = null;
  }
}
