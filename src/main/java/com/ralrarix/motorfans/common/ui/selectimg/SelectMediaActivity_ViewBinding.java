/*
 * Wires SelectMediaActivity to its layout by finding the toolbar title, grid, count tip, toolbar,
 * shade and complete views. It routes clicks on complete, back, folder chooser and cancel to
 * onViewClicked. Listeners are DebouncingOnClickListener instances, so rapid repeated taps are
 * collapsed into one. The clickable views are kept in fields only so unbind can detach their
 * listeners and drop them.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SelectMediaActivity_ViewBinding implements Unbinder {
  private SelectMediaActivity target;

  private View completeView;

  private View backView;

  private View folderView;

  private View cancelView;

  @UiThread
  public SelectMediaActivity_ViewBinding(SelectMediaActivity activity) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SelectMediaActivity_ViewBinding(final SelectMediaActivity activity, View source) {
    target = activity;

    activity.mTVToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTVToolbarTitle'", TextView.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    activity.mTVCountTip = Utils.findRequiredViewAsType(source, R.id.tv_count_tip, "field 'mTVCountTip'", TextView.class);
    activity.mViewToolBar = Utils.findRequiredViewAsType(source, R.id.view_tool_bar, "field 'mViewToolBar'", RelativeLayout.class);
    activity.mViewShade = Utils.findRequiredView(source, R.id.view_shade, "field 'mViewShade'");
    View view;
    // The complete button is both a field and a click target, so it is found once and then cast;
    // castView fails if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTVComplete' and method 'onViewClicked'");
    activity.mTVComplete = Utils.castView(view, R.id.tv_complete, "field 'mTVComplete'", TextView.class);
    completeView = view;
    // Each listener passes the clicked view to onViewClicked, which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    // This id comes from com.ralrarix.wanmt.R. It still has to be present in this layout, or
    // construction throws.
    view = Utils.findRequiredView(source, com.ralrarix.wanmt.R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_choose_folder, "method 'onViewClicked'");
    folderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectMediaActivity target = this.target;
    // Guards against a second unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVToolbarTitle = null;
    target.mRecyclerView = null;
    target.mTVCountTip = null;
    target.mViewToolBar = null;
    target.mViewShade = null;
    target.mTVComplete = null;

    // Listeners are removed before the fields are cleared, so the views no longer hold references
    // back to the activity.
    completeView.setOnClickListener(null);
    completeView = null;
    backView.setOnClickListener(null);
    backView = null;
    folderView.setOnClickListener(null);
    folderView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
