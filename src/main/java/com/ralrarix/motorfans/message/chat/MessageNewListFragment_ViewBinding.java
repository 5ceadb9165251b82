/*
 * Binds the fragment's pull-to-refresh layout and RecyclerView fields to views found by id in the
 * given root. Each lookup checks the view's type. unbind nulls both fields and the stored target,
 * and a second call throws.
 */
package com.ralrarix.motorfans.message.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;

public class MessageNewListFragment_ViewBinding implements Unbinder {
  private MessageNewListFragment target;

  @UiThread
  public MessageNewListFragment_ViewBinding(MessageNewListFragment target, View source) {
    this.target = target;

    target.vPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'vPtrFrame'", MtPullToRefreshLayout.class);
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageNewListFragment target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPtrFrame = null;
    target.vRecyclerView = null;
  }
}
