/*
 * Assigns the dialog's three bound TextView fields by id from a source view, and clears them again
 * on unbind.
 */
package com.ralrarix.motorfans.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ChatBottomDialog_ViewBinding implements Unbinder {
  private ChatBottomDialog target;

  @UiThread
  public ChatBottomDialog_ViewBinding(ChatBottomDialog target) {
    // Without an explicit source, views are looked up from the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatBottomDialog_ViewBinding(ChatBottomDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, and the quoted field
    // name is put into that message.
    target.vBlackTV = Utils.findRequiredViewAsType(source, R.id.tv_black, "field 'vBlackTV'", TextView.class);
    target.vReportTV = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'vReportTV'", TextView.class);
    target.vCancelTV = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'vCancelTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatBottomDialog target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vBlackTV = null;
    target.vReportTV = null;
    target.vCancelTV = null;
  }
}
