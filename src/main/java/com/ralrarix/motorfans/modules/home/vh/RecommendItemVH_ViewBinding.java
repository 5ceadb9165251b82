/*
 * Finds the image, text and container layout of a RecommendItemVH by id under a source view and
 * assigns them to its fields; unbind nulls them.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class RecommendItemVH_ViewBinding implements Unbinder {
  private RecommendItemVH target;

  @UiThread
  public RecommendItemVH_ViewBinding(RecommendItemVH target, View source) {
    this.target = target;

    // Throws if a view is missing or has another type; the quoted field name appears in the error.
    target.vRecommendIV = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'vRecommendIV'", ImageView.class);
    target.vRecommendTV = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'vRecommendTV'", TextView.class);
    target.vRecommendContainerLL = Utils.findRequiredViewAsType(source, R.id.vh_ll_recommend_item_container, "field 'vRecommendContainerLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendItemVH target = this.target;
    // Unbinding twice throws, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecommendIV = null;
    target.vRecommendTV = null;
    target.vRecommendContainerLL = null;
  }
}
