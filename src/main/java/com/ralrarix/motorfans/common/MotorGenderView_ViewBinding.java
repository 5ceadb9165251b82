/*
 * Fills MotorGenderView's two child-view fields from the inflated layout and clears them again on
 * unbind. findRequiredViewAsType looks up each id in source and throws if the view is missing.
 * unbind may run once; a second call throws IllegalStateException.
 */
package com.ralrarix.motorfans.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.CircleImageView;

public class MotorGenderView_ViewBinding implements Unbinder {
  private MotorGenderView target;

  @UiThread
  public MotorGenderView_ViewBinding(MotorGenderView target) {
    // The one-argument form searches the target view itself for the children.
    this(target, target);
  }

  @UiThread
  public MotorGenderView_ViewBinding(MotorGenderView target, View source) {
    this.target = target;

    target.mGenderFL = Utils.findRequiredViewAsType(source, R.id.fg_mine_avatar_bg_s, "field 'mGenderFL'", FrameLayout.class);
    target.mGenderIV = Utils.findRequiredViewAsType(source, R.id.id_motor_gender_avatar, "field 'mGenderIV'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorGenderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGenderFL = null;
    target.mGenderIV = null;
  }
}
