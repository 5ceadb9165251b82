/*
 * Connects MessageNotifyListFragment's bound fields to views in its inflated layout and routes
 * clicks on the notification banner to openSystemNotification. The constructor looks up each view
 * by id and type, failing if a required view is missing. unbind clears the fields and the click
 * listener, and the object can only be unbound once.
 */
package com.ralrarix.motorfans.message.notify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;

public class MessageNotifyListFragment_ViewBinding implements Unbinder {
  private MessageNotifyListFragment target;

  private View layoutNotificationView;

  @UiThread
  public MessageNotifyListFragment_ViewBinding(final MessageNotifyListFragment target,
      View source) {
    this.target = target;

    View view;
    target.vPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'vPtrFrame'", MtPullToRefreshLayout.class);
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_notification, "field 'mLayoutNotification' and method 'openSystemNotification'");
    target.mLayoutNotification = Utils.castView(view, R.id.layout_notification, "field 'mLayoutNotification'", FrameLayout.class);
    layoutNotificationView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openSystemNotification();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageNotifyListFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPtrFrame = null;
    target.vRecyclerView = null;
    target.mLayoutNotification = null;

    layoutNotificationView.setOnClickListener(null);
    layoutNotificationView = null;
  }
}
