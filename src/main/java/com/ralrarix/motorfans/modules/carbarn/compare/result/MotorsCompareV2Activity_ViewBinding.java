/*
 * Binds the compare-result activity's views by id into its fields and wires click handlers on the
 * share and back images to onImageRightClicked and onImageBackClicked through
 * DebouncingOnClickListener. The one-argument constructor searches the window's decor view. unbind
 * clears the fields, detaches both listeners and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MotorsCompareV2Activity_ViewBinding implements Unbinder {
  private MotorsCompareV2Activity target;

  /**
   * Both views are kept so unbind can remove the listeners set here.
   */
  private View imageRightView;

  private View backView;

  @UiThread
  public MotorsCompareV2Activity_ViewBinding(MotorsCompareV2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotorsCompareV2Activity_ViewBinding(final MotorsCompareV2Activity target,
      View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both in
    // any lookup error.
    View view = Utils.findRequiredView(source, R.id.iv_right, "field 'mImageRight' and method 'onImageRightClicked'");
    // castView fails if the view found is not an ImageView.
    target.mImageRight = Utils.castView(view, R.id.iv_right, "field 'mImageRight'", ImageView.class);
    imageRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageRightClicked();
      }
    });
    target.mRecyclerHead = Utils.findRequiredViewAsType(source, R.id.recycler_head, "field 'mRecyclerHead'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewSticky = Utils.findRequiredView(source, R.id.result_group_view_root, "field 'mViewSticky'");
    target.mTextStickyName = Utils.findRequiredViewAsType(source, R.id.result_group_name, "field 'mTextStickyName'", TextView.class);
    target.mViewShade = Utils.findRequiredView(source, R.id.view_shade, "field 'mViewShade'");
    // The back view is looked up only for its click handler; no field receives it.
    view = Utils.findRequiredView(source, com.ralrarix.wanmt.R.id.iv_back, "method 'onImageBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorsCompareV2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mImageRight = null;
    target.mRecyclerHead = null;
    target.mRecyclerView = null;
    target.mViewSticky = null;
    target.mTextStickyName = null;
    target.mViewShade = null;

    // Clearing the listeners drops their references to the activity once bindings are gone.
    imageRightView.setOnClickListener(null);
    imageRightView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
