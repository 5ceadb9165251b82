/*
 * Wires a SelectImageActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's fields and attaches debounced click listeners that call the
 * activity's handlers; unbind reverses all of it. The three clickable views are also kept here, so
 * unbind can detach their listeners. Build one binding after the activity's content view is set,
 * and call unbind at most once.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SelectImageActivity_ViewBinding implements Unbinder {
  private SelectImageActivity target;

  private View confirmView;

  private View cancelView;

  private View folderView;

  @UiThread
  public SelectImageActivity_ViewBinding(SelectImageActivity target) {
    // With no explicit source, views are searched in the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectImageActivity_ViewBinding(final SelectImageActivity target, View source) {
    this.target = target;

    View view;
    target.mGridImage = Utils.findRequiredViewAsType(source, R.id.gv_image, "field 'mGridImage'", GridView.class);
    target.mTvCurrentFolder = Utils.findRequiredViewAsType(source, R.id.tv_folder, "field 'mTvCurrentFolder'", TextView.class);
    target.mTextCountLeft = Utils.findRequiredViewAsType(source, R.id.tv_count_left, "field 'mTextCountLeft'", TextView.class);
    // The confirm view is looked up untyped first because it both fills a field and gets a click
    // listener; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTextConfirm' and method 'onFinishClick'");
    target.mTextConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTextConfirm'", TextView.class);
    confirmView = view;
    // The debouncing listener ignores quick repeated taps, so one burst of taps leads to a single
    // onFinishClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClick();
      }
    });
    target.mViewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'");
    view = Utils.findRequiredView(source, R.id.img_cancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_choose_folder, "method 'onFolderClick'");
    folderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFolderClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectImageActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridImage = null;
    target.mTvCurrentFolder = null;
    target.mTextCountLeft = null;
    target.mTextConfirm = null;
    target.mViewBottom = null;

    // Clearing the listeners breaks the link from the views to the activity, which the anonymous
    // listeners hold.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    folderView.setOnClickListener(null);
    folderView = null;
  }
}
