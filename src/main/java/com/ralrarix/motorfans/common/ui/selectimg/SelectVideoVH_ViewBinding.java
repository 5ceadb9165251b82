/*
 * Fills the cover, duration and overlay fields of SelectVideoVH from its item layout and clears
 * them on unbind. Construction fails if any of the three ids is missing, or if the cover and time
 * views are not an ImageView and a TextView.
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

public class SelectVideoVH_ViewBinding implements Unbinder {
  private SelectVideoVH target;

  @UiThread
  public SelectVideoVH_ViewBinding(SelectVideoVH target, View source) {
    this.target = target;

    target.mIVCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIVCover'", ImageView.class);
    target.mTVTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTVTime'", TextView.class);
    target.mViewFolder = Utils.findRequiredView(source, R.id.view_folder, "field 'mViewFolder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVideoVH target = this.target;
    // unbind runs once per binding; a second call throws because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIVCover = null;
    target.mTVTime = null;
    target.mViewFolder = null;
  }
}
