/*
 * Binds five view fields of a UserBio2Activity to views looked up by id under a source view, and
 * clears them again on unbind. Each lookup goes through Utils.findRequiredViewAsType, which fails
 * when the id is missing or the view has a different type, so the layout must contain all five
 * ids.
 */
package com.ralrarix.motorfans.modules.mine.bio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ui.widget.StickyNestedScrollingView;

public class UserBio2Activity_ViewBinding implements Unbinder {
  private UserBio2Activity target;

  @UiThread
  public UserBio2Activity_ViewBinding(UserBio2Activity target) {
    // The one-argument form searches from the activity window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserBio2Activity_ViewBinding(UserBio2Activity target, View source) {
    this.target = target;

    target.bioToolBar = Utils.findRequiredViewAsType(source, R.id.bio_tool_bar, "field 'bioToolBar'", BioToolBar.class);
    target.headerRv = Utils.findRequiredViewAsType(source, R.id.header_rv, "field 'headerRv'", RecyclerView.class);
    target.xTabLayout = Utils.findRequiredViewAsType(source, R.id.nsp_sticky, "field 'xTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.nsp_child, "field 'viewPager'", ViewPager.class);
    target.stickyNestedScrollingView = Utils.findRequiredViewAsType(source, R.id.bio_sticky_nested_scrolling_view, "field 'stickyNestedScrollingView'", StickyNestedScrollingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBio2Activity target = this.target;
    // A second unbind call throws instead of silently doing nothing, because the target reference
    // is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bioToolBar = null;
    target.headerRv = null;
    target.xTabLayout = null;
    target.viewPager = null;
    target.stickyNestedScrollingView = null;
  }
}
