/*
 * Connects SignView's six view fields to the views with matching ids under a source view, and
 * clears them again on unbind. Construction does the lookups, failing if an id is absent or its
 * view has another type; unbind nulls the same six fields and may be called only once.
 */
package com.ralrarix.motorfans.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SignView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private SignView target;

  @UiThread
  public SignView_ViewBinding(SignView target) {
    // Uses the SignView itself as the source, so the ids are searched among its own children.
    this(target, target);
  }

  @UiThread
  public SignView_ViewBinding(SignView target, View source) {
    this.target = target;

    // Each lookup fails at construction, naming the field, if the id is not found or the view is
    // not of the given class.
    target.btnSign = Utils.findRequiredViewAsType(source, R.id.view_sign_btn_sign, "field 'btnSign'", TextView.class);
    target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.view_sign_tv_hint1, "field 'tvHint1'", TextView.class);
    target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.view_sign_tv_hint2, "field 'tvHint2'", TextView.class);
    target.llSigned = Utils.findRequiredViewAsType(source, R.id.view_sign_ll_signed, "field 'llSigned'", LinearLayout.class);
    target.tvHasSigned = Utils.findRequiredViewAsType(source, R.id.view_sign_tv_hint3, "field 'tvHasSigned'", TextView.class);
    target.llUnsigned = Utils.findRequiredViewAsType(source, R.id.view_sign_ll_unsigned, "field 'llUnsigned'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignView target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSign = null;
    target.tvHint1 = null;
    target.tvHint2 = null;
    target.llSigned = null;
    target.tvHasSigned = null;
    target.llUnsigned = null;
  }
}
