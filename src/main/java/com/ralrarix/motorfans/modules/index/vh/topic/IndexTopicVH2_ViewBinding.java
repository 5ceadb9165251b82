/*
 * Binds the topic holder's single AutoTextView by id and clears it on unbind. The lookup throws if
 * the layout lacks that id or the view has another class.
 */
package com.ralrarix.motorfans.modules.index.vh.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.home.AutoTextView;

public class IndexTopicVH2_ViewBinding implements Unbinder {
  private IndexTopicVH2 target;

  @UiThread
  public IndexTopicVH2_ViewBinding(IndexTopicVH2 target, View source) {
    this.target = target;

    target.autoTextView = Utils.findRequiredViewAsType(source, R.id.index_topic_auto_text, "field 'autoTextView'", AutoTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexTopicVH2 target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoTextView = null;
  }
}
