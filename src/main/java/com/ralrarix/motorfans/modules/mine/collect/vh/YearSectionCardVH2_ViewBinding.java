/*
 * Assigns and clears the year text view of the heading holder. The lookup throws if the id is
 * missing or the view is not a TextView.
 */
package com.ralrarix.motorfans.modules.mine.collect.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class YearSectionCardVH2_ViewBinding implements Unbinder {
  private YearSectionCardVH2 target;

  @UiThread
  public YearSectionCardVH2_ViewBinding(YearSectionCardVH2 target, View source) {
    this.target = target;

    target.tvYearSection = Utils.findRequiredViewAsType(source, R.id.item_year_section_tv_year, "field 'tvYearSection'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YearSectionCardVH2 target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYearSection = null;
  }
}
