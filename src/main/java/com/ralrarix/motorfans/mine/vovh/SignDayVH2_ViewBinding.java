/*
 * Fills SignDayVH2's two view fields from the cell's tv_date and iv_gift views, and clears them
 * again on unbind.
 */
package com.ralrarix.motorfans.mine.vovh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SignDayVH2_ViewBinding implements Unbinder {
  private SignDayVH2 target;

  @UiThread
  public SignDayVH2_ViewBinding(SignDayVH2 target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws an exception that names the field.
    target.mTextDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTextDate'", TextView.class);
    target.mImageGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'mImageGift'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignDayVH2 target = this.target;
    // unbind works once: the target is cleared before the fields, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextDate = null;
    target.mImageGift = null;
  }
}
