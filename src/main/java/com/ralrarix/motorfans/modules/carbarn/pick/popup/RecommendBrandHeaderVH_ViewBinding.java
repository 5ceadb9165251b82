/*
 * Looks up the inner brand list by id in source and assigns it to the header holder's
 * rvRecommends, failing if the view is missing or is not a RecyclerView. unbind nulls that field
 * and throws if it is called a second time.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class RecommendBrandHeaderVH_ViewBinding implements Unbinder {
  private RecommendBrandHeaderVH target;

  @UiThread
  public RecommendBrandHeaderVH_ViewBinding(RecommendBrandHeaderVH target, View source) {
    this.target = target;

    target.rvRecommends = Utils.findRequiredViewAsType(source, R.id.recommend_brands_rv, "field 'rvRecommends'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendBrandHeaderVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecommends = null;
  }
}
