/*
 * Binds CollapsedTextCardVH's content and toggle text views by id, throwing at construction if
 * either is missing or not a TextView. unbind() nulls the target and then both fields, and a
 * second call throws IllegalStateException.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrarix.motorfans.R;

public class CollapsedTextCardVH_ViewBinding implements Unbinder {
  private CollapsedTextCardVH target;

  @UiThread
  public CollapsedTextCardVH_ViewBinding(CollapsedTextCardVH target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvToggle = Utils.findRequiredViewAsType(source, R.id.tv_toggle, "field 'tvToggle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollapsedTextCardVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvToggle = null;
  }
}
