/*
 * Fills the three view fields of SelectImageVH from its item layout and clears them again on
 * unbind. Construction fails when any of the required ids is missing from the source view, or when
 * the image and select views are not an ImageView and a TextView.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SelectImageVH_ViewBinding implements Unbinder {
  private SelectImageVH target;

  @UiThread
  public SelectImageVH_ViewBinding(SelectImageVH target, View source) {
    this.target = target;

    target.mIVImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIVImage'", ImageView.class);
    target.mViewFolder = Utils.findRequiredView(source, R.id.view_folder, "field 'mViewFolder'");
    target.mTVSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'mTVSelect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectImageVH target = this.target;
    // unbind may run only once per binding; a second call throws because target was set to null by
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIVImage = null;
    target.mViewFolder = null;
    target.mTVSelect = null;
  }
}
