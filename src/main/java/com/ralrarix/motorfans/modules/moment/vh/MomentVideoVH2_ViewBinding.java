/*
 * Butter Knife binding for MomentVideoVH2: the constructor looks up the four views by id in the
 * row and stores them in the holder's fields, and unbind nulls those fields.
 * findRequiredViewAsType fails when a view is missing or has another type.
 */
package com.ralrarix.motorfans.modules.moment.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MomentVideoVH2_ViewBinding implements Unbinder {
  private MomentVideoVH2 target;

  @UiThread
  public MomentVideoVH2_ViewBinding(MomentVideoVH2 target, View source) {
    this.target = target;

    target.vBlurImageView = Utils.findRequiredViewAsType(source, R.id.iv_video_blur, "field 'vBlurImageView'", ImageView.class);
    target.vImageView = Utils.findRequiredViewAsType(source, R.id.item_moment_video_iv, "field 'vImageView'", ImageView.class);
    target.vDurationTV = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_duration, "field 'vDurationTV'", TextView.class);
    target.vContainerFL = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'vContainerFL'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentVideoVH2 target = this.target;
    // unbind can only run once, because the first call clears target and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vBlurImageView = null;
    target.vImageView = null;
    target.vDurationTV = null;
    target.vContainerFL = null;
  }
}
