/*
 * Fills ActionSheet's list view and extra button from an inflated view by id and fails if either
 * one is missing or has the wrong type. unbind clears both fields and can succeed only once.
 */
package com.ralrarix.motorfans.ui.actionsheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ActionSheet_ViewBinding implements Unbinder {
  private ActionSheet target;

  @UiThread
  public ActionSheet_ViewBinding(ActionSheet target, View source) {
    this.target = target;

    target.actionSheetRvActions = Utils.findRequiredViewAsType(source, R.id.action_sheet_rv_actions, "field 'actionSheetRvActions'", RecyclerView.class);
    target.btnBroken = Utils.findRequiredViewAsType(source, R.id.action_sheet_btn_broken, "field 'btnBroken'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionSheet target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionSheetRvActions = null;
    target.btnBroken = null;
  }
}
