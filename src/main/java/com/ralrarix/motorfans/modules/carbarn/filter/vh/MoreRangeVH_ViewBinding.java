/*
 * Binds the grid RecyclerView and title TextView of a MoreRangeVH to views found by id under the
 * given root, and clears both again on unbind.
 */
package com.ralrarix.motorfans.modules.carbarn.filter.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MoreRangeVH_ViewBinding implements Unbinder {
  private MoreRangeVH target;

  @UiThread
  public MoreRangeVH_ViewBinding(MoreRangeVH target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_rb_recyclerview, "field 'vRecyclerView'", RecyclerView.class);
    target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.filter_rb_title, "field 'vTitleTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreRangeVH target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecyclerView = null;
    target.vTitleTV = null;
  }
}
