/*
 * Connects RecommendMainContentVH2's title TextView and its bottom IndexItemBottomView to the
 * views with matching ids in source, and clears both fields on unbind.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.home.view.IndexItemBottomView;

public class RecommendMainContentVH2_ViewBinding implements Unbinder {
  private RecommendMainContentVH2 target;

  @UiThread
  public RecommendMainContentVH2_ViewBinding(RecommendMainContentVH2 target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is of another type, so the layout must
    // contain both views.
    target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.vh_content_main_item_tv_title, "field 'vTitleTV'", TextView.class);
    target.tvSubDesc = Utils.findRequiredViewAsType(source, R.id.vh_home_feed_bottom_count, "field 'tvSubDesc'", IndexItemBottomView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendMainContentVH2 target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTitleTV = null;
    target.tvSubDesc = null;
  }
}
