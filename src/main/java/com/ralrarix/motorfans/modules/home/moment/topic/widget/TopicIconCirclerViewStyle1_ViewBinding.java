/*
 * Looks up the icon image and letter views of a TopicIconCirclerViewStyle1 by id and stores them
 * in its package-private fields, failing if either is missing or of the wrong type. unbind nulls
 * both fields and drops the target, so a second unbind throws IllegalStateException.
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

public class TopicIconCirclerViewStyle1_ViewBinding implements Unbinder {
  private TopicIconCirclerViewStyle1 target;

  @UiThread
  public TopicIconCirclerViewStyle1_ViewBinding(TopicIconCirclerViewStyle1 target) {
    // The target itself is the root that the views are searched under.
    this(target, target);
  }

  @UiThread
  public TopicIconCirclerViewStyle1_ViewBinding(TopicIconCirclerViewStyle1 target, View source) {
    this.target = target;

    target.vImageView = Utils.findRequiredViewAsType(source, R.id.topic_icon_iv, "field 'vImageView'", CircleImageView.class);
    target.vTextView = Utils.findRequiredViewAsType(source, R.id.topic_icon_text, "field 'vTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicIconCirclerViewStyle1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vImageView = null;
    target.vTextView = null;
  }
}
