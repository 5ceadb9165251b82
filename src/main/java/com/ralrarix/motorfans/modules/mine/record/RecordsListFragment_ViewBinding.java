/*
 * Assigns the fragment's three bound view fields from views found by id in the source view,
 * failing when a required view is missing. unbind clears the same fields, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.ralrarix.motorfans.modules.mine.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.ui.widget.rv.sticky.FakeStickyHeaderContainer;

public class RecordsListFragment_ViewBinding implements Unbinder {
  private RecordsListFragment target;

  @UiThread
  public RecordsListFragment_ViewBinding(RecordsListFragment target, View source) {
    this.target = target;

    target.vPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'vPtrFrame'", MtPullToRefreshLayout.class);
    target.sticky = Utils.findRequiredView(source, R.id.sticky_header, "field 'sticky'");
    target.stickyHeaderContainer = Utils.findRequiredViewAsType(source, R.id.sticky_header_container, "field 'stickyHeaderContainer'", FakeStickyHeaderContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPtrFrame = null;
    target.sticky = null;
    target.stickyHeaderContainer = null;
  }
}
