/*
 * Fills SubSectionVH.tvSection from the item layout by id and nulls it on unbind.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SubSectionVH_ViewBinding implements Unbinder {
  private SubSectionVH target;

  @UiThread
  public SubSectionVH_ViewBinding(SubSectionVH target, View source) {
    this.target = target;

    // Throws here if tv_section is missing or is not a TextView.
    target.tvSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tvSection'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubSectionVH target = this.target;
    // A second unbind throws, since the target reference is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSection = null;
  }
}
