/*
 * Wires a notification row's message text, action text and delete container into NotificationVH2's
 * fields, and clears them again on unbind. Each lookup goes by id in the given source view, and
 * Butter Knife's findRequiredViewAsType throws if a view is absent or has another type. The
 * constructor must run before unbind, which may be called only once.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class NotificationVH2_ViewBinding implements Unbinder {
  private NotificationVH2 target;

  @UiThread
  public NotificationVH2_ViewBinding(NotificationVH2 target, View source) {
    this.target = target;

    // The quoted field names appear only in the error thrown when the layout lacks one of these
    // ids.
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.vh_notify_tv_msg, "field 'tvMsg'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.vh_notify_tv_action, "field 'tvAction'", TextView.class);
    target.flDelete = Utils.findRequiredViewAsType(source, R.id.vh_notify_fl_delete, "field 'flDelete'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationVH2 target = this.target;
    // The target is nulled before its fields, so a second unbind fails fast instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;
    target.tvAction = null;
    target.flDelete = null;
  }
}
