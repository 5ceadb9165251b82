/*
 * Binds the cover, name and hint views of a TopicSearchItemVH2 from its row view and releases them
 * again. The constructor finds each required view by id and fails if one is missing or of the
 * wrong class. unbind nulls its own target reference before clearing the fields, so calling it
 * twice throws.
 */
package com.ralrarix.motorfans.search.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.home.moment.topic.widget.TopicIconView;

public class TopicSearchItemVH2_ViewBinding implements Unbinder {
  private TopicSearchItemVH2 target;

  @UiThread
  public TopicSearchItemVH2_ViewBinding(TopicSearchItemVH2 target, View source) {
    this.target = target;

    target.imgCover = Utils.findRequiredViewAsType(source, R.id.vh_item_topic_search_img_cover, "field 'imgCover'", TopicIconView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.vh_item_topic_search_tv_name, "field 'tvName'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.vh_item_topic_search_tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicSearchItemVH2 target = this.target;
    // Only the first unbind gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCover = null;
    target.tvName = null;
    target.tvHint = null;
  }
}
