/*
 * Butter Knife binding for NearByUserItemVH2 that fills its avatar and icon fields from the given
 * source view and sets them back to null on unbind.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.widget.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;

public class NearByUserItemVH2_ViewBinding implements Unbinder {
  private NearByUserItemVH2 target;

  /**
   * Only this two-argument constructor exists, so the caller must pass a view that holds both ids.
   * If either id is missing, findRequiredViewAsType throws.
   */
  @UiThread
  public NearByUserItemVH2_ViewBinding(NearByUserItemVH2 target, View source) {
    this.target = target;

    target.vLeftIV = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'vLeftIV'", MotorGenderView.class);
    target.mImageIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mImageIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearByUserItemVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLeftIV = null;
    target.mImageIcon = null;
  }
}
