/*
 * Binds the three view fields of SubHomeTagListActivity by id and clears them again on unbind. The
 * one-argument constructor binds against the activity's decor view. Each lookup requires a view of
 * the stated type, and the quoted field names label the error raised when one is missing.
 */
package com.ralrarix.motorfans.modules.home.tag.sub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;

public class SubHomeTagListActivity_ViewBinding implements Unbinder {
  private SubHomeTagListActivity target;

  @UiThread
  public SubHomeTagListActivity_ViewBinding(SubHomeTagListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubHomeTagListActivity_ViewBinding(SubHomeTagListActivity target, View source) {
    this.target = target;

    target.myPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_tab_strip, "field 'myPagerSlidingTabStrip'", MyPagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.vBackIV = Utils.findRequiredViewAsType(source, com.ralrarix.wanmt.R.id.id_back, "field 'vBackIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubHomeTagListActivity target = this.target;
    // Bindings can be cleared only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the binding keeps no hold
    // on the activity.
    this.target = null;

    target.myPagerSlidingTabStrip = null;
    target.mViewPager = null;
    target.vBackIV = null;
  }
}
