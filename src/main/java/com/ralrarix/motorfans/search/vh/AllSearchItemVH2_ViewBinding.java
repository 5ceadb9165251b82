/*
 * Fills the view fields of an AllSearchItemVH2 from its item view when the binding is built, and
 * sets them back to null on unbind.
 */
package com.ralrarix.motorfans.search.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class AllSearchItemVH2_ViewBinding implements Unbinder {
  private AllSearchItemVH2 target;

  @UiThread
  public AllSearchItemVH2_ViewBinding(AllSearchItemVH2 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the item layout
    // must hold all four views.
    target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'vTitleTV'", TextView.class);
    target.vRecyclerview = Utils.findRequiredViewAsType(source, R.id.item_recyclerview, "field 'vRecyclerview'", RecyclerView.class);
    target.vBottomContainerLL = Utils.findRequiredViewAsType(source, R.id.item_bottom_container, "field 'vBottomContainerLL'", LinearLayout.class);
    target.vBottomTipTV = Utils.findRequiredViewAsType(source, R.id.item_bottom_tip, "field 'vBottomTipTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllSearchItemVH2 target = this.target;
    // A second unbind throws rather than clearing twice. The target is dropped first, so this
    // binding no longer keeps the holder alive.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTitleTV = null;
    target.vRecyclerview = null;
    target.vBottomContainerLL = null;
    target.vBottomTipTV = null;
  }
}
