/*
 * Binds MotorPatternVH2's three view fields by looking them up by id in the row view, and clears
 * them again on unbind. findRequiredViewAsType throws when an id is missing or has the wrong view
 * type, so the layout must contain all three.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pattern.vovh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MotorPatternVH2_ViewBinding implements Unbinder {
  private MotorPatternVH2 target;

  @UiThread
  public MotorPatternVH2_ViewBinding(MotorPatternVH2 target, View source) {
    this.target = target;

    target.mTextName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextName'", TextView.class);
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTextPrice'", TextView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.root_fl, "field 'flRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorPatternVH2 target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextName = null;
    target.mTextPrice = null;
    target.flRoot = null;
  }
}
