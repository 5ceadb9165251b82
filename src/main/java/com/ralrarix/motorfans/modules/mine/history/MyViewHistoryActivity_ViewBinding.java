/*
 * Binds the activity's six @BindView fields by id against a root view and sets them back to null
 * on unbind. The single-argument constructor uses the window's decor view as that root.
 */
package com.ralrarix.motorfans.modules.mine.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.MViewPager;
import com.ralrarix.motorfans.view.bar.BarStyle4;

public class MyViewHistoryActivity_ViewBinding implements Unbinder {
  private MyViewHistoryActivity target;

  @UiThread
  public MyViewHistoryActivity_ViewBinding(MyViewHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyViewHistoryActivity_ViewBinding(MyViewHistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has the wrong type. The quoted
    // field name appears in that error.
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.view_history_bar, "field 'commonToolbar'", BarStyle4.class);
    target.tvAllDelete = Utils.findRequiredViewAsType(source, R.id.tv_all_read, "field 'tvAllDelete'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.view_history_bar_bottom, "field 'bottomBar'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.history_tab_layout, "field 'mTabLayout'", XTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.history_view_pager, "field 'mViewPager'", MViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyViewHistoryActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonToolbar = null;
    target.tvAllDelete = null;
    target.tvDelete = null;
    target.bottomBar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
