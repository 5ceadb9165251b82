/*
 * Finds the popup's list, letter bubble and side bar by id and assigns them to BrandPopupWin's
 * fields. Utils.findRequiredViewAsType throws if a required view is missing or of the wrong type.
 * unbind clears all three fields.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.SideBar;

public class BrandPopupWin_ViewBinding implements Unbinder {
  private BrandPopupWin target;

  @UiThread
  public BrandPopupWin_ViewBinding(BrandPopupWin target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.motor_filter_popup_rv, "field 'recyclerView'", RecyclerView.class);
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.motor_filter_popup_tv_letter, "field 'tvLetter'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.motor_filter_popup_sidebar, "field 'sideBar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandPopupWin target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvLetter = null;
    target.sideBar = null;
  }
}
