/*
 * Butter Knife binding for UserAnimItemView: it looks up the gender avatar and the icon by id in
 * the source view, and unbind nulls both fields. The one-argument constructor uses the item view
 * itself as that source view.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;

public class UserAnimItemView_ViewBinding implements Unbinder {
  private UserAnimItemView target;

  @UiThread
  public UserAnimItemView_ViewBinding(UserAnimItemView target) {
    this(target, target);
  }

  @UiThread
  public UserAnimItemView_ViewBinding(UserAnimItemView target, View source) {
    this.target = target;

    target.vIV = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'vIV'", MotorGenderView.class);
    target.mImageIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mImageIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAnimItemView target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vIV = null;
    target.mImageIcon = null;
  }
}
