/*
 * Binds SubSectionVH2's title text view by id and clears it in unbind. If the layout has no view
 * at that id, or the view is not a TextView, building the binding throws.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.vh2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SubSectionVH2_ViewBinding implements Unbinder {
  private SubSectionVH2 target;

  @UiThread
  public SubSectionVH2_ViewBinding(SubSectionVH2 target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.vh_sub_section_tv, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubSectionVH2 target = this.target;
    // Throws on a second unbind, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
