/*
 * Wires the slogan row's sign-up-source text into SloganVH2 by id and nulls it on unbind; the
 * required lookup throws if the view is missing.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SloganVH2_ViewBinding implements Unbinder {
  private SloganVH2 target;

  @UiThread
  public SloganVH2_ViewBinding(SloganVH2 target, View source) {
    this.target = target;

    target.tvSignUpFrom = Utils.findRequiredViewAsType(source, R.id.vh_slogan_tv_signupfrom, "field 'tvSignUpFrom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SloganVH2 target = this.target;
    // Once cleared, any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSignUpFrom = null;
  }
}
