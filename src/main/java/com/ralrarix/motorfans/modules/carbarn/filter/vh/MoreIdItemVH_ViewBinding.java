/*
 * Connects MoreIdItemVH's name label to the view type_item_name and sets it back to null on
 * unbind.
 */
package com.ralrarix.motorfans.modules.carbarn.filter.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MoreIdItemVH_ViewBinding implements Unbinder {
  private MoreIdItemVH target;

  @UiThread
  public MoreIdItemVH_ViewBinding(MoreIdItemVH target, View source) {
    this.target = target;

    // Fails with the quoted field name if the view is missing or is not a TextView.
    target.vNameTV = Utils.findRequiredViewAsType(source, R.id.type_item_name, "field 'vNameTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreIdItemVH target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vNameTV = null;
  }
}
