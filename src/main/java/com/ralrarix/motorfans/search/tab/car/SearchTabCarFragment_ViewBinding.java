/*
 * Binds and unbinds SearchTabCarFragment's four view fields against an inflated view tree. The
 * constructor looks up the list, the bottom-tip container, its text and the related-keyword text
 * by id, and fails if any is missing or has the wrong type. unbind nulls all four fields and the
 * target, so a second call throws IllegalStateException.
 */
package com.ralrarix.motorfans.search.tab.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SearchTabCarFragment_ViewBinding implements Unbinder {
  private SearchTabCarFragment target;

  @UiThread
  public SearchTabCarFragment_ViewBinding(SearchTabCarFragment target, View source) {
    this.target = target;

    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
    target.vCarTipLL = Utils.findRequiredViewAsType(source, R.id.ll_car_tip, "field 'vCarTipLL'", LinearLayout.class);
    target.vCarTipTV = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'vCarTipTV'", TextView.class);
    target.vRelatedTV = Utils.findRequiredViewAsType(source, R.id.popup_tv, "field 'vRelatedTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTabCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    target.vRecyclerView = null;
    target.vCarTipLL = null;
    target.vCarTipTV = null;
    target.vRelatedTV = null;
  }
}
