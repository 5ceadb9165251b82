/*
 * Looks up the views of MotorAgencyListActivity under a root view, stores them in the activity's
 * fields and attaches two click handlers that call back into the activity; unbind reverses all of
 * it. Every lookup is required, so a missing id or a view of the wrong class throws during
 * construction. The binding keeps the target and the two clicked views so unbind can clear the
 * fields and detach the listeners, and unbind may run only once.
 */
package com.ralrarix.motorfans.cars;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorLinkView;

public class MotorAgencyListActivity_ViewBinding implements Unbinder {
  private MotorAgencyListActivity target;

  /**
   * Same view as target.vConditionFL, held here so unbind can still remove its listener after that
   * field has been nulled.
   */
  private View conditionView;

  /**
   * The apply icon has no field on the activity, so this reference is the only handle unbind has
   * to detach its listener.
   */
  private View agencyApplyView;

  @UiThread
  public MotorAgencyListActivity_ViewBinding(MotorAgencyListActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotorAgencyListActivity_ViewBinding(MotorAgencyListActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvAgency = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvAgency'", RecyclerView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", CheckedTextView.class);
    target.layoutCity = Utils.findRequiredViewAsType(source, R.id.layout_city, "field 'layoutCity'", FrameLayout.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", CheckedTextView.class);
    target.layoutBrand = Utils.findRequiredViewAsType(source, R.id.layout_brand, "field 'layoutBrand'", FrameLayout.class);
    target.layoutFilter = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'layoutFilter'", LinearLayout.class);
    target.vLinkView = Utils.findRequiredViewAsType(source, R.id.linkview, "field 'vLinkView'", MotorLinkView.class);
    target.vStateviewFL = Utils.findRequiredViewAsType(source, R.id.fl_statview, "field 'vStateviewFL'", FrameLayout.class);
    // One lookup serves both the field and the click handler, and its description names both so a
    // missing-view error points at each use.
    view = Utils.findRequiredView(source, R.id.layout_condition, "field 'vConditionFL' and method 'onConditionClick'");
    target.vConditionFL = Utils.castView(view, R.id.layout_condition, "field 'vConditionFL'", FrameLayout.class);
    conditionView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a quick double tap calls onConditionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConditionClick();
      }
    });
    target.vConditionCT = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'vConditionCT'", CheckedTextView.class);
    target.vLinkLL = Utils.findRequiredViewAsType(source, R.id.ll_link, "field 'vLinkLL'", LinearLayout.class);
    target.vBlackView = Utils.findRequiredView(source, R.id.view_bg_popup, "field 'vBlackView'");
    view = Utils.findRequiredView(source, R.id.iv_agency_apply, "method 'onAgencyApplyClick'");
    agencyApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAgencyApplyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorAgencyListActivity target = this.target;
    // A second unbind throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAgency = null;
    target.tvCity = null;
    target.layoutCity = null;
    target.tvBrand = null;
    target.layoutBrand = null;
    target.layoutFilter = null;
    target.vLinkView = null;
    target.vStateviewFL = null;
    target.vConditionFL = null;
    target.vConditionCT = null;
    target.vLinkLL = null;
    target.vBlackView = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which
    // capture the activity.
    conditionView.setOnClickListener(null);
    conditionView = null;
    agencyApplyView.setOnClickListener(null);
    agencyApplyView = null;
  }
}
