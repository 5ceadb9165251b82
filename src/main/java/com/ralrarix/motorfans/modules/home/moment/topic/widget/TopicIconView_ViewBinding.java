/*
 * Binds the image and letter views of a TopicIconView by id into its package-private fields,
 * failing fast if either is missing or has another type. unbind clears both fields, and a second
 * call throws IllegalStateException.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class TopicIconView_ViewBinding implements Unbinder {
  private TopicIconView target;

  @UiThread
  public TopicIconView_ViewBinding(TopicIconView target) {
    // The target serves as its own search root.
    this(target, target);
  }

  @UiThread
  public TopicIconView_ViewBinding(TopicIconView target, View source) {
    // Keeping the target lets unbind reach its fields later.
    this.target = target;

    target.vImageView = Utils.findRequiredViewAsType(source, R.id.topic_icon_iv, "field 'vImageView'", ImageView.class);
    target.vTextView = Utils.findRequiredViewAsType(source, R.id.topic_icon_text, "field 'vTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicIconView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vImageView = null;
    target.vTextView = null;
  }
}
