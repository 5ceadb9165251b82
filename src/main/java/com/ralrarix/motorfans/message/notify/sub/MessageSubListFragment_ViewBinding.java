/*
 * ButterKnife binding for MessageSubListFragment: it copies the pull-to-refresh layout and the
 * RecyclerView from the inflated view into the fragment's package-visible fields and clears them
 * again on unbind.
 */
package com.ralrarix.motorfans.message.notify.sub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;

public class MessageSubListFragment_ViewBinding implements Unbinder {
  private MessageSubListFragment fragment;

  @UiThread
  public MessageSubListFragment_ViewBinding(MessageSubListFragment fragment, View source) {
    this.fragment = fragment;

    // Required view fields
    fragment.vPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'vPtrFrame'", MtPullToRefreshLayout.class);
    // findRequiredViewAsType throws if the id is absent or the view has a different type, so a
    // layout without these views fails here.
    fragment.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSubListFragment fragment = this.fragment;
    // The fragment reference is cleared below, so a second unbind reaches this check and throws
    // instead of clearing the fields again.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Required view fields
    fragment.vPtrFrame = null;
    fragment.vRecyclerView = null;
  }
}
