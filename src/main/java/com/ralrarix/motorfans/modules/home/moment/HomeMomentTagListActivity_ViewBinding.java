/*
 * Binds the activity's tab strip, pager, progress bar, failure text and failure layout, and routes
 * back-button clicks to toBack through a debouncing listener. The one-argument constructor binds
 * against the window's decor view, so setContentView must already have run. unbind clears every
 * bound field and the click listener; a second call throws.
 */
package com.ralrarix.motorfans.modules.home.moment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;

public class HomeMomentTagListActivity_ViewBinding implements Unbinder {
  private HomeMomentTagListActivity target;

  private View backView;

  @UiThread
  public HomeMomentTagListActivity_ViewBinding(HomeMomentTagListActivity target) {
    // Uses the decor view as the root, so every id below must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeMomentTagListActivity_ViewBinding(final HomeMomentTagListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type.
    target.myPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_tab_strip, "field 'myPagerSlidingTabStrip'", MyPagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mPubProgress = Utils.findRequiredViewAsType(source, R.id.id_pb_progress, "field 'mPubProgress'", ProgressBar.class);
    target.mTextFailed = Utils.findRequiredViewAsType(source, R.id.tv_orange_toast, "field 'mTextFailed'", TextView.class);
    target.mViewFailed = Utils.findRequiredView(source, R.id.layout_failed, "field 'mViewFailed'");
    // The back button's id is read from a different R class than the other views; binding fails if
    // the layout lacks it.
    view = Utils.findRequiredView(source, com.ralrarix.wanmt.R.id.id_back, "method 'toBack'");
    // Kept so that unbind can detach the back listener from the same view.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMomentTagListActivity target = this.target;
    // target is nulled on the first unbind, so this check rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myPagerSlidingTabStrip = null;
    target.mViewPager = null;
    target.mPubProgress = null;
    target.mTextFailed = null;
    target.mViewFailed = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
