/*
 * Connects the URL TextView of a UrlVH to its layout by id and clears it on unbind. The
 * constructor throws if the view is missing, and a second unbind throws IllegalStateException.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class UrlVH_ViewBinding implements Unbinder {
  private UrlVH target;

  @UiThread
  public UrlVH_ViewBinding(UrlVH target, View source) {
    this.target = target;

    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UrlVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUrl = null;
  }
}
