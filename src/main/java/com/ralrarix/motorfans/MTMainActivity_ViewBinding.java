/*
 * Binds MTMainActivity's five view fields to views looked up by id, and clears them again on
 * unbind.
 */
package com.ralrarix.motorfans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.common.ui.HomeBottomViewV2;

public class MTMainActivity_ViewBinding implements Unbinder {
  private MTMainActivity target;

  /**
   * Searches the whole window by using the decor view as the lookup root.
   */
  @UiThread
  public MTMainActivity_ViewBinding(MTMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MTMainActivity_ViewBinding(MTMainActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.vBottomTabView = Utils.findRequiredViewAsType(source, R.id.main_bottom_tab_container, "field 'vBottomTabView'", HomeBottomViewV2.class);
    target.mRootRelative = Utils.findRequiredViewAsType(source, R.id.main_root, "field 'mRootRelative'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTVProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTVProgress'", TextView.class);
    target.mViewProgress = Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'mViewProgress'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MTMainActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.vBottomTabView = null;
    target.mRootRelative = null;
    target.mProgressBar = null;
    target.mTVProgress = null;
    target.mViewProgress = null;
  }
}
