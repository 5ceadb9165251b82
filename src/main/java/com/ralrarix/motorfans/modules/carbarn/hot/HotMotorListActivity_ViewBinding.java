/*
 * Finds the activity's three views by id, casts them and stores them in its package-visible
 * fields, and nulls those fields again on unbind. The one-argument constructor searches the
 * window's decor view, so any view in the activity's content can be found.
 */
package com.ralrarix.motorfans.modules.carbarn.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.bar.BarStyle4;
import com.milero.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;

public class HotMotorListActivity_ViewBinding implements Unbinder {
  private HotMotorListActivity target;

  @UiThread
  public HotMotorListActivity_ViewBinding(HotMotorListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotMotorListActivity_ViewBinding(HotMotorListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted field name goes into that message.
    target.hotMotorsBar = Utils.findRequiredViewAsType(source, R.id.hot_motors_bar, "field 'hotMotorsBar'", BarStyle4.class);
    target.hotMotorsTabs = Utils.findRequiredViewAsType(source, R.id.hot_motors_tabs, "field 'hotMotorsTabs'", MPagerSlidingTabStrip.class);
    target.hotMotorsViewpager = Utils.findRequiredViewAsType(source, R.id.hot_motors_viewpager, "field 'hotMotorsViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotMotorListActivity target = this.target;
    // unbind works only once. The first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotMotorsBar = null;
    target.hotMotorsTabs = null;
    target.hotMotorsViewpager = null;
  }
}
