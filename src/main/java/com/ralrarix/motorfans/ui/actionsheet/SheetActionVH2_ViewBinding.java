/*
 * Fills SheetActionVH2's action button from the row view by id, failing if it is missing or not a
 * Button. unbind clears the field and throws if it is called a second time.
 */
package com.ralrarix.motorfans.ui.actionsheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SheetActionVH2_ViewBinding implements Unbinder {
  private SheetActionVH2 target;

  @UiThread
  public SheetActionVH2_ViewBinding(SheetActionVH2 target, View source) {
    this.target = target;

    target.btnAction = Utils.findRequiredViewAsType(source, R.id.vh_sheet_action_btn, "field 'btnAction'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SheetActionVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAction = null;
  }
}
