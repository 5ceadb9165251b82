/*
 * Wires the activity's search box, tab layout and pager fields and its cancel-button click when
 * constructed, and undoes this in unbind. The one-argument constructor searches from the window's
 * decor view. Each required lookup fails if its id is absent or the view has a different type.
 */
package com.ralrarix.motorfans.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.ClearableEditText;

public class SearchMainActivity_ViewBinding implements Unbinder {
  private SearchMainActivity target;

  private View viewIdCancel;

  @UiThread
  public SearchMainActivity_ViewBinding(SearchMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMainActivity_ViewBinding(final SearchMainActivity target, View source) {
    this.target = target;

    View view;
    target.searchET = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'searchET'", ClearableEditText.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.fg_post_collection_pager_tab_layout, "field 'mTabLayout'", XTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.id_cancel, "method 'clickFinish'");
    viewIdCancel = view;
    // The debouncing listener drops rapid repeat taps, so clickFinish is not run several times in
    // a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMainActivity target = this.target;
    // unbind works once; a second call throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchET = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Detaching the click listener stops the cancel view from holding a reference to the activity
    // after unbinding.
    viewIdCancel.setOnClickListener(null);
    viewIdCancel = null;
  }
}
