/*
 * A Butter Knife binding that fills the popup's RecyclerView and empty-view fields from the
 * inflated layout. findRequired fails if either id is missing from the layout. unbind nulls those
 * fields again.
 */
package com.ralrarix.motorfans.common.ui.popup.select;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ItemSelectPopupWindow_ViewBinding implements Unbinder {
  private ItemSelectPopupWindow target;

  @UiThread
  public ItemSelectPopupWindow_ViewBinding(ItemSelectPopupWindow target, View source) {
    this.target = target;

    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'vRecyclerView'", RecyclerView.class);
    target.vEmptyView = Utils.findRequiredView(source, R.id.view_empty, "field 'vEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemSelectPopupWindow target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecyclerView = null;
    target.vEmptyView = null;
  }
}
