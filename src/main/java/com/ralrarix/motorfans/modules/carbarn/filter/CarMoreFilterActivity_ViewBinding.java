/*
 * Butter Knife binding for CarMoreFilterActivity. The constructor looks up each required view by
 * id, stores it in the activity's fields, and attaches debounced click listeners that forward taps
 * on the reset and back views to clickReset and clickBack. unbind reverses all of this: it nulls
 * the view fields, detaches both listeners, and refuses to run twice.
 */
package com.ralrarix.motorfans.modules.carbarn.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class CarMoreFilterActivity_ViewBinding implements Unbinder {
  private CarMoreFilterActivity target;

  private View resetView;

  private View backView;

  @UiThread
  public CarMoreFilterActivity_ViewBinding(CarMoreFilterActivity target) {
    // With no explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarMoreFilterActivity_ViewBinding(final CarMoreFilterActivity target, View source) {
    this.target = target;

    View view;
    target.vEnterBtn = Utils.findRequiredViewAsType(source, R.id.car_more_filter_btn, "field 'vEnterBtn'", TextView.class);
    target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'vTitleTV'", TextView.class);
    // The reset view is both a field and a click target, so it is kept in resetView for unbind to
    // detach.
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'vResetTV' and method 'clickReset'");
    target.vResetTV = Utils.castView(view, R.id.btn_reset, "field 'vResetTV'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickReset(v);
      }
    });
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
    target.vConditionsLL = Utils.findRequiredViewAsType(source, R.id.ll_conditions, "field 'vConditionsLL'", LinearLayout.class);
    target.vConditionsRV = Utils.findRequiredViewAsType(source, R.id.recyclerview_conditions, "field 'vConditionsRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.ralrarix.wanmt.R.id.id_back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarMoreFilterActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vEnterBtn = null;
    target.vTitleTV = null;
    target.vResetTV = null;
    target.vRecyclerView = null;
    target.vConditionsLL = null;
    target.vConditionsRV = null;

    // Detaching the listeners drops their references to the activity along with the views.
    resetView.setOnClickListener(null);
    resetView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
