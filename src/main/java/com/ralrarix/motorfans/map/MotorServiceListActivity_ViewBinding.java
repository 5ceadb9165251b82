/*
 * Binds the views of a MotorServiceListActivity layout into the activity's @BindView fields and
 * sends clicks on three views to the activity's @OnClick methods. The constructor searches the
 * given root view, and each required lookup throws if its id is missing or the view has the wrong
 * type. unbind clears the fields and the listeners, and it may run only once.
 */
package com.ralrarix.motorfans.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MotorServiceListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind sees the null value and throws.
   */
  private MotorServiceListActivity target;

  /**
   * The three view fields keep the click targets only so that unbind can remove their listeners.
   */
  private View viewAgencyApply;

  private View viewCity;

  private View viewType;

  @UiThread
  public MotorServiceListActivity_ViewBinding(MotorServiceListActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotorServiceListActivity_ViewBinding(final MotorServiceListActivity target, View source) {
    this.target = target;

    View view;
    // Each quoted description appears only in the exception message if the lookup fails.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.vFilterView = Utils.findRequiredView(source, R.id.layout_filter, "field 'vFilterView'");
    target.vTypeCheckedTV = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'vTypeCheckedTV'", CheckedTextView.class);
    target.vCityCheckedTV = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'vCityCheckedTV'", CheckedTextView.class);
    target.vFilterBackground = Utils.findRequiredView(source, R.id.motor_filter_rv_mask, "field 'vFilterBackground'");
    target.vRecyclerViewFL = Utils.findRequiredViewAsType(source, R.id.fl_recyclerview, "field 'vRecyclerViewFL'", FrameLayout.class);
    // The apply, city and type views are click-only and have no activity field. Each gets a
    // debouncing listener, so rapid repeated taps produce one call.
    view = Utils.findRequiredView(source, R.id.iv_agency_apply, "method 'onClickAgencyApply'");
    viewAgencyApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener calls a different activity method, so unlike a shared handler, no view id
        // needs to be checked.
        target.onClickAgencyApply();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_city, "method 'onCityClick'");
    viewCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_type, "method 'onTypeClick'");
    viewType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorServiceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a failure partway through still blocks a
    // repeated unbind.
    this.target = null;

    target.mRecyclerView = null;
    target.vFilterView = null;
    target.vTypeCheckedTV = null;
    target.vCityCheckedTV = null;
    target.vFilterBackground = null;
    target.vRecyclerViewFL = null;

    // Removing the listeners releases the anonymous listeners, which capture the activity.
    viewAgencyApply.setOnClickListener(null);
    viewAgencyApply = null;
    viewCity.setOnClickListener(null);
    viewCity = null;
    viewType.setOnClickListener(null);
    viewType = null;
  }
}
