/*
 * Binds the views of a CarportHomeFragment layout to the fragment's fields and routes taps on the
 * search row to click2Search; unbind undoes both. The constructor must run on the UI thread with a
 * source view that holds every listed id, since each lookup is a required one. The binding keeps
 * the target and the clicked view so that unbind can null the fields and detach the listener, and
 * a second unbind throws.
 */
package com.ralrarix.motorfans.modules.carbarn.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.SideBar;

public class CarportHomeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private CarportHomeFragment target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View searchLayoutView;

  @UiThread
  public CarportHomeFragment_ViewBinding(final CarportHomeFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tvLetter'", TextView.class);
    // Looked up as a plain View first so the one instance can both be cast into vSearchLL and
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.carport_ll_search, "field 'vSearchLL' and method 'click2Search'");
    target.vSearchLL = Utils.castView(view, R.id.carport_ll_search, "field 'vSearchLL'", LinearLayout.class);
    searchLayoutView = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first has
    // been handled, so quick double taps call click2Search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click2Search();
      }
    });
    target.vSearchTV = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'vSearchTV'", TextView.class);
    target.vAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'vAppBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarportHomeFragment target = this.target;
    // Clearing twice is treated as a programming error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.sideBar = null;
    target.tvLetter = null;
    target.vSearchLL = null;
    target.vSearchTV = null;
    target.vAppBarLayout = null;

    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
  }
}
