/*
 * Binds the tab layout, pager, title and colour text views, and the back button, under the given
 * root. The one-argument constructor uses the activity window's decor view as that root. A back
 * tap goes through a debouncing listener to onBackImageClick. unbind clears every bound field and
 * removes the back listener, and a second unbind throws.
 */
package com.ralrarix.motorfans.cars;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.zenderen.android.ui.ScrollableViewPager;
import com.ralrarix.motorfans.R;

public class MotorPhotosActivity_ViewBinding implements Unbinder {
  private MotorPhotosActivity activity;

  private View backView;

  @UiThread
  public MotorPhotosActivity_ViewBinding(MotorPhotosActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MotorPhotosActivity_ViewBinding(final MotorPhotosActivity activity, View source) {
    this.activity = activity;

    View view;
    activity.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    activity.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ScrollableViewPager.class);
    activity.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", CheckedTextView.class);
    activity.mTextColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'mTextColor'", TextView.class);
    // The back button's id comes from com.ralrarix.wanmt.R, not the R used for the other views, so the
    // id must exist in that class.
    view = Utils.findRequiredView(source, com.ralrarix.wanmt.R.id.iv_back, "method 'onBackImageClick'");
    backView = view;
    // ButterKnife's debouncing listener filters out rapid repeated taps before calling the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onBackImageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorPhotosActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.mTextTitle = null;
    target.mTextColor = null;

    // Removing the listener drops the view's reference to the activity, and backView is nulled
    // after that.
    backView.setOnClickListener(null);
    backView = null;
  }
}
