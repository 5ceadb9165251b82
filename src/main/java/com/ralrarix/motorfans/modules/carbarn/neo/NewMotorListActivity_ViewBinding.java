/*
 * Assigns the activity's tab layout, ViewPager and title bar fields from a source view, and clears
 * them again in unbind. The one-argument constructor uses the window's decor view as the source.
 */
package com.ralrarix.motorfans.modules.carbarn.neo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.bar.BarStyle4;

public class NewMotorListActivity_ViewBinding implements Unbinder {
  private NewMotorListActivity target;

  @UiThread
  public NewMotorListActivity_ViewBinding(NewMotorListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMotorListActivity_ViewBinding(NewMotorListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has the wrong type, with the quoted
    // field name in the message.
    target.neoMotorsTabs = Utils.findRequiredViewAsType(source, R.id.neo_motors_tabs, "field 'neoMotorsTabs'", XTabLayout.class);
    target.neoMotorsVp = Utils.findRequiredViewAsType(source, R.id.neo_motors_vp, "field 'neoMotorsVp'", ViewPager.class);
    target.neoMotorsBars = Utils.findRequiredViewAsType(source, R.id.neo_motors_bars, "field 'neoMotorsBars'", BarStyle4.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMotorListActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.neoMotorsTabs = null;
    target.neoMotorsVp = null;
    target.neoMotorsBars = null;
  }
}
