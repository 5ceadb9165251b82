/*
 * Wires IndexMessageFragment's six @BindView fields to views found by id under the given root
 * view, and clears them again on unbind. Each lookup is required and typed, so a missing id or a
 * wrong view class fails in the constructor instead of leaving a null field.
 */
package com.ralrarix.motorfans.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.milero.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;

public class IndexMessageFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private IndexMessageFragment target;

  @UiThread
  public IndexMessageFragment_ViewBinding(IndexMessageFragment target, View source) {
    this.target = target;

    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_tab_strip, "field 'mTabStrip'", MPagerSlidingTabStrip.class);
    target.vViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'vViewPager'", ViewPager.class);
    target.vRightTV = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'vRightTV'", TextView.class);
    target.vBottomRL = Utils.findRequiredViewAsType(source, R.id.container_bottom, "field 'vBottomRL'", RelativeLayout.class);
    target.vAllReadTV = Utils.findRequiredViewAsType(source, R.id.tv_all_read, "field 'vAllReadTV'", TextView.class);
    target.vDeleteTV = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'vDeleteTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexMessageFragment target = this.target;
    // A second unbind throws instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment keeps no references to the unbound views.
    target.mTabStrip = null;
    target.vViewPager = null;
    target.vRightTV = null;
    target.vBottomRL = null;
    target.vAllReadTV = null;
    target.vDeleteTV = null;
  }
}
