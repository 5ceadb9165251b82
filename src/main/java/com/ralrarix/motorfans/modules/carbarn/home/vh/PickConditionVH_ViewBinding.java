/*
 * Connects PickConditionVH's three view fields to views found by id in the item layout, and clears
 * them again on unbind.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class PickConditionVH_ViewBinding implements Unbinder {
  private PickConditionVH target;

  @UiThread
  public PickConditionVH_ViewBinding(PickConditionVH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // missing any of these views fails here rather than at first use.
    target.rvConditions = Utils.findRequiredViewAsType(source, R.id.vh_pic_condition_rv, "field 'rvConditions'", RecyclerView.class);
    target.layoutMore = Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'layoutMore'", LinearLayout.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickConditionVH target = this.target;
    // A second unbind throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvConditions = null;
    target.layoutMore = null;
    target.tvMore = null;
  }
}
