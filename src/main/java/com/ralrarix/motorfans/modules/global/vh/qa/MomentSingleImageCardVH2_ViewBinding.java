/*
 * Looks up the photo view in a MomentSingleImageCardVH2's item view, stores it in the holder's
 * mImageSingle field, and clears it again on unbind.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

/**
 * Describe:文章动态-单图
 */
public class MomentSingleImageCardVH2_ViewBinding implements Unbinder {
  private MomentSingleImageCardVH2 target;

  @UiThread
  public MomentSingleImageCardVH2_ViewBinding(MomentSingleImageCardVH2 target, View source) {
    this.target = target;

    // Throws if R.id.photo is missing or is not an ImageView. The quoted field name is only used
    // in that error message.
    target.mImageSingle = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mImageSingle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentSingleImageCardVH2 target = this.target;
    // The target is nulled on the first unbind, so a second call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageSingle = null;
  }
}
