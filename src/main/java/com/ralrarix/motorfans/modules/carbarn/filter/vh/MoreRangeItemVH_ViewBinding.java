/*
 * Binds the name TextView of a MoreRangeItemVH to the view found by id under the given root, and
 * clears it again on unbind.
 */
package com.ralrarix.motorfans.modules.carbarn.filter.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MoreRangeItemVH_ViewBinding implements Unbinder {
  private MoreRangeItemVH target;

  @UiThread
  public MoreRangeItemVH_ViewBinding(MoreRangeItemVH target, View source) {
    this.target = target;

    // Throws if the id is missing or is not a TextView, naming the field.
    target.vNameTV = Utils.findRequiredViewAsType(source, R.id.type_item_name, "field 'vNameTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreRangeItemVH target = this.target;
    // target is nulled after the first unbind, so calling it twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vNameTV = null;
  }
}
