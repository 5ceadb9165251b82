/*
 * Connects UsageFilterPopupWin's recyclerView field to the view with id motor_filter_popup_rv
 * inside a given root view, and releases it again on unbind.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class UsageFilterPopupWin_ViewBinding implements Unbinder {
  private UsageFilterPopupWin target;

  @UiThread
  public UsageFilterPopupWin_ViewBinding(UsageFilterPopupWin target, View source) {
    this.target = target;

    // A required lookup throws instead of leaving the field null when the view is absent or is not
    // a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.motor_filter_popup_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsageFilterPopupWin target = this.target;
    // Only one unbind is allowed; target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
