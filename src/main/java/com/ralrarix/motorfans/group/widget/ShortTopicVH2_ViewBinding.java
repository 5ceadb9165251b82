/*
 * Butter Knife binding for ShortTopicVH2: the constructor finds the required name TextView in the
 * row and stores it in the holder, and unbind clears both that field and this binding's target.
 */
package com.ralrarix.motorfans.group.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ShortTopicVH2_ViewBinding implements Unbinder {
  private ShortTopicVH2 target;

  @UiThread
  public ShortTopicVH2_ViewBinding(ShortTopicVH2 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not a TextView, with the
    // field name in the message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.vh_short_topic_tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortTopicVH2 target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
