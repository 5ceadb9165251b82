/*
 * Binds the heading text view and the divider view of the section layout to the holder and
 * releases them on unbind. The divider is looked up as a plain View, so any view type with that id
 * is accepted.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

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

    target.tvSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tvSection'", TextView.class);
    // findRequiredView checks only that the view is present, not its type.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionVH2 target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSection = null;
    target.line = null;
  }
}
