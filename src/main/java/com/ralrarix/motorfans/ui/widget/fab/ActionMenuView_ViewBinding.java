/*
 * Finds ActionMenuView's RecyclerView by id in a view tree and assigns it to the target; unbind
 * clears it again. A second unbind throws IllegalStateException because the target has already
 * been cleared.
 */
package com.ralrarix.motorfans.ui.widget.fab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ActionMenuView_ViewBinding implements Unbinder {
  private ActionMenuView target;

  @UiThread
  public ActionMenuView_ViewBinding(ActionMenuView target) {
    // Uses the target itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public ActionMenuView_ViewBinding(ActionMenuView target, View source) {
    this.target = target;

    // The lookup is required, so a missing or wrongly typed view fails here.
    target.rvActionsMenu = Utils.findRequiredViewAsType(source, R.id.view_actions_menu_rv, "field 'rvActionsMenu'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionMenuView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvActionsMenu = null;
  }
}
