/*
 * Fills and clears the view fields of a BlurVideoImageView. The constructor looks up each of the
 * four views by id in the source view and fails if one is missing or of the wrong type. unbind
 * nulls the fields so the view objects are no longer held.
 */
package com.ralrarix.motorfans.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class BlurVideoImageView_ViewBinding implements Unbinder {
  private BlurVideoImageView target;

  @UiThread
  public BlurVideoImageView_ViewBinding(BlurVideoImageView target) {
    // Uses the target itself as the root to search, because the layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public BlurVideoImageView_ViewBinding(BlurVideoImageView target, View source) {
    this.target = target;

    target.vBlurIV = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'vBlurIV'", ImageView.class);
    target.vPicIV = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_pic, "field 'vPicIV'", ImageView.class);
    target.vDurationTV = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_duration, "field 'vDurationTV'", TextView.class);
    target.vVideoFL = Utils.findRequiredViewAsType(source, R.id.vh_video_pic, "field 'vVideoFL'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlurVideoImageView target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vBlurIV = null;
    target.vPicIV = null;
    target.vDurationTV = null;
    target.vVideoFL = null;
  }
}
