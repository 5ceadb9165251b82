/*
 * ButterKnife binding for IndexTopicItemVH2. The constructor looks up four required views by id
 * and assigns them to the holder's fields; a missing view or a view of the wrong type makes the
 * lookup throw. unbind nulls those same fields and releases the holder. A second unbind call
 * fails.
 */
package com.ralrarix.motorfans.modules.index.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class IndexTopicItemVH2_ViewBinding implements Unbinder {
  private IndexTopicItemVH2 target;

  @UiThread
  public IndexTopicItemVH2_ViewBinding(IndexTopicItemVH2 target, View source) {
    this.target = target;

    target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.index_topic_title, "field 'vTitleTV'", TextView.class);
    target.vPicRecyclerView = Utils.findRequiredViewAsType(source, R.id.index_topic_pic, "field 'vPicRecyclerView'", RecyclerView.class);
    target.vTopicContainerLL = Utils.findRequiredViewAsType(source, R.id.index_collection_topic_container, "field 'vTopicContainerLL'", RelativeLayout.class);
    target.vTopicHintTV = Utils.findRequiredViewAsType(source, R.id.index_topic_hint, "field 'vTopicHintTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexTopicItemVH2 target = this.target;
    // Clearing this.target first makes repeated unbinding detectable, so the second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTitleTV = null;
    target.vPicRecyclerView = null;
    target.vTopicContainerLL = null;
    target.vTopicHintTV = null;
  }
}
