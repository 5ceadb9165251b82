/*
 * Butter Knife view binding for TopicNumBadge: the constructors look up the required badge
 * TextView by id in the source view and assign it to the target's field, and unbind sets that
 * field back to null.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class TopicNumBadge_ViewBinding implements Unbinder {
  private TopicNumBadge target;

  @UiThread
  public TopicNumBadge_ViewBinding(TopicNumBadge target) {
    this(target, target);
  }

  @UiThread
  public TopicNumBadge_ViewBinding(TopicNumBadge target, View source) {
    this.target = target;

    target.vBadgeTV = Utils.findRequiredViewAsType(source, R.id.numbadge_tv_badge, "field 'vBadgeTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicNumBadge target = this.target;
    // Target is cleared before the field is, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vBadgeTV = null;
  }
}
