/*
 * Looks up six views of MotorBarnImageActivity under a root view and stores them in its @BindView
 * fields; unbind nulls them and may run only once. Every lookup is required, so a missing id or a
 * view of the wrong class throws during construction. No listeners are attached here, because the
 * activity sets its own in initListener.
 */
package com.ralrarix.motorfans.cars;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.ralrarix.motorfans.R;

public class MotorBarnImageActivity_ViewBinding implements Unbinder {
  private MotorBarnImageActivity target;

  @UiThread
  public MotorBarnImageActivity_ViewBinding(MotorBarnImageActivity target) {
    // Uses the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotorBarnImageActivity_ViewBinding(MotorBarnImageActivity target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", XTabLayout.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    // This id comes from com.ralrarix.wanmt.R, matching the R the activity uses for this field. The
    // other ids come from com.ralrarix.motorfans.R.
    target.mImageBack = Utils.findRequiredViewAsType(source, com.ralrarix.wanmt.R.id.iv_back, "field 'mImageBack'", ImageView.class);
    target.mImageRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mImageRight'", ImageView.class);
    // Stored as a plain View, so any view class carrying this id is accepted.
    target.mViewBar = Utils.findRequiredView(source, R.id.view_bar, "field 'mViewBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorBarnImageActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTabLayout = null;
    target.mTextTitle = null;
    target.mImageBack = null;
    target.mImageRight = null;
    target.mViewBar = null;
  }
}
