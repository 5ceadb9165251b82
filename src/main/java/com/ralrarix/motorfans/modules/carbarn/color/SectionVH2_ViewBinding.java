/*
 * Binds SectionVH2's section name text view by id and clears it in unbind. Building the binding
 * throws if the layout has no TextView at that id.
 */
package com.ralrarix.motorfans.modules.carbarn.color;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SectionVH2_ViewBinding implements Unbinder {
  private SectionVH2 target;

  @UiThread
  public SectionVH2_ViewBinding(SectionVH2 target, View source) {
    this.target = target;

    target.vhSectionName = Utils.findRequiredViewAsType(source, R.id.vh_section_name, "field 'vhSectionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionVH2 target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vhSectionName = null;
  }
}
