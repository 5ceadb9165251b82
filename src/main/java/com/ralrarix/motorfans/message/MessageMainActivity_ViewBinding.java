/*
 * Binds MessageMainActivity's view fields to views found by id and clears them again on unbind.
 * The one-argument constructor searches the window's decor view; the two-argument one searches any
 * given root. Each lookup must find a view of the declared type or binding fails. The target is
 * held until unbind, which may run only once.
 */
package com.ralrarix.motorfans.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.milero.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;

public class MessageMainActivity_ViewBinding implements Unbinder {
  private MessageMainActivity target;

  @UiThread
  public MessageMainActivity_ViewBinding(MessageMainActivity target) {
    // Uses the whole window as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageMainActivity_ViewBinding(MessageMainActivity target, View source) {
    this.target = target;

    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_tab_strip, "field 'mTabStrip'", MPagerSlidingTabStrip.class);
    target.vViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'vViewPager'", ViewPager.class);
    // This id comes from com.ralrarix.wanmt.R, not the app's own R.
    target.vBackIV = Utils.findRequiredViewAsType(source, com.ralrarix.wanmt.R.id.id_back, "field 'vBackIV'", ImageView.class);
    target.vRightTV = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'vRightTV'", TextView.class);
    target.vBottomRL = Utils.findRequiredViewAsType(source, R.id.container_bottom, "field 'vBottomRL'", RelativeLayout.class);
    target.vAllReadTV = Utils.findRequiredViewAsType(source, R.id.tv_all_read, "field 'vAllReadTV'", TextView.class);
    target.vDeleteTV = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'vDeleteTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageMainActivity target = this.target;
    // A second unbind throws because the first already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.mTabStrip = null;
    target.vViewPager = null;
    target.vBackIV = null;
    target.vRightTV = null;
    target.vBottomRL = null;
    target.vAllReadTV = null;
    target.vDeleteTV = null;
  }
}
