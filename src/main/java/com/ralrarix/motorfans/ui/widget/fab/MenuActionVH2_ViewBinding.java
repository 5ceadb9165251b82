/*
 * Finds the action TextView by id in an item view and assigns it to MenuActionVH2's tvAction;
 * unbind clears it. Calling unbind a second time throws IllegalStateException because the target
 * has already been cleared.
 */
package com.ralrarix.motorfans.ui.widget.fab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MenuActionVH2_ViewBinding implements Unbinder {
  private MenuActionVH2 target;

  @UiThread
  public MenuActionVH2_ViewBinding(MenuActionVH2 target, View source) {
    this.target = target;

    // The lookup is required, so an item layout without this view fails when bound.
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.vh_menu_action_tv, "field 'tvAction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuActionVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAction = null;
  }
}
