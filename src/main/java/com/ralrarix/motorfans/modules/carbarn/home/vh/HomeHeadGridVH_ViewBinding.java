/*
 * Binds the four shortcut TextViews of HomeHeadGridVH from a source view and nulls them on unbind.
 * Each lookup throws if its id is missing or the view is not a TextView, so the layout must
 * contain all four.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class HomeHeadGridVH_ViewBinding implements Unbinder {
  private HomeHeadGridVH target;

  @UiThread
  public HomeHeadGridVH_ViewBinding(HomeHeadGridVH target, View source) {
    this.target = target;

    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.tvCompare = Utils.findRequiredViewAsType(source, R.id.tv_compare, "field 'tvCompare'", TextView.class);
    target.tvNear = Utils.findRequiredViewAsType(source, R.id.tv_near, "field 'tvNear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHeadGridVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first means the fields below are cleared once, and any repeat call fails at
    // the check above.
    this.target = null;

    target.tvHot = null;
    target.tvNew = null;
    target.tvCompare = null;
    target.tvNear = null;
  }
}
