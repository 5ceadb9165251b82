/*
 * Binds the icon image, letter and count badge views of a TopicIconCirclerView by id into its
 * package-private fields, requiring each to exist with the expected type. unbind clears the three
 * fields and its own reference to the target, which is why calling it twice throws
 * IllegalStateException.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.CircleImageView;

public class TopicIconCirclerView_ViewBinding implements Unbinder {
  private TopicIconCirclerView target;

  @UiThread
  public TopicIconCirclerView_ViewBinding(TopicIconCirclerView target) {
    // Uses the target as the view root to search under.
    this(target, target);
  }

  @UiThread
  public TopicIconCirclerView_ViewBinding(TopicIconCirclerView target, View source) {
    this.target = target;

    target.vImageView = Utils.findRequiredViewAsType(source, R.id.topic_icon_iv, "field 'vImageView'", CircleImageView.class);
    target.vTextView = Utils.findRequiredViewAsType(source, R.id.topic_icon_text, "field 'vTextView'", TextView.class);
    target.vNumTV = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'vNumTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicIconCirclerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vImageView = null;
    target.vTextView = null;
    target.vNumTV = null;
  }
}
