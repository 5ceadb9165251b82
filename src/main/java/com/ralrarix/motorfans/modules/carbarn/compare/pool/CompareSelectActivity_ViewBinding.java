/*
 * Connects the activity's view fields and click handlers to views in its layout, and undoes this
 * in unbind. The one-argument constructor searches the window's decor view. Each lookup is
 * required, so a missing id or a wrong view type fails at bind time instead of leaving a null
 * field. The three clickable views are kept so that unbind can detach their listeners.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.milero.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;

public class CompareSelectActivity_ViewBinding implements Unbinder {
  private CompareSelectActivity target;

  private View viewCompare;

  private View viewBack;

  private View viewAdd;

  @UiThread
  public CompareSelectActivity_ViewBinding(CompareSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompareSelectActivity_ViewBinding(final CompareSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mViewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'mViewEmpty'", FrameLayout.class);
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mPagerSlidingTabStrip'", MPagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mViewScroll = Utils.findRequiredViewAsType(source, R.id.view_scroll, "field 'mViewScroll'", CompareSelectNestedView.class);
    target.mViewContainer = Utils.findRequiredViewAsType(source, R.id.view_container, "field 'mViewContainer'", LinearLayout.class);
    // The compare button is looked up once and serves both as the mButtonCompare field and as the
    // source of onCompareClick.
    view = Utils.findRequiredView(source, R.id.car_compare_btn_compare, "field 'mButtonCompare' and method 'onCompareClick'");
    target.mButtonCompare = Utils.castView(view, R.id.car_compare_btn_compare, "field 'mButtonCompare'", Button.class);
    viewCompare = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap does not run compare, back or add twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_add, "method 'onAddClick'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompareSelectActivity target = this.target;
    // A second unbind throws, because target is already null after the first. The fields are
    // nulled and the listeners detached so the views no longer reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewEmpty = null;
    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;
    target.mViewScroll = null;
    target.mViewContainer = null;
    target.mButtonCompare = null;

    viewCompare.setOnClickListener(null);
    viewCompare = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
