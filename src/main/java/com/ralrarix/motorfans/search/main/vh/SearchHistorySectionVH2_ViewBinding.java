/*
 * Binds SearchHistorySectionVH2's tip text view from the inflated section layout and releases it
 * on unbind.
 */
package com.ralrarix.motorfans.search.main.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SearchHistorySectionVH2_ViewBinding implements Unbinder {
  private SearchHistorySectionVH2 target;

  @UiThread
  public SearchHistorySectionVH2_ViewBinding(SearchHistorySectionVH2 target, View source) {
    this.target = target;

    // Fails at once, naming the field, if the layout has no tv_tip or that view is not a TextView.
    target.vTipTV = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'vTipTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistorySectionVH2 target = this.target;
    // Unbinding twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTipTV = null;
  }
}
