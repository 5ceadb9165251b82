/*
 * Looks up tv_tab_title in a tab row and assigns it to CarModelTabVH2.vTabTitleTV, failing with an
 * exception if it is missing or has another type; unbind clears the field.
 */
package com.ralrarix.motorfans.cars.vovh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class CarModelTabVH2_ViewBinding implements Unbinder {
  private CarModelTabVH2 target;

  @UiThread
  public CarModelTabVH2_ViewBinding(CarModelTabVH2 target, View source) {
    this.target = target;

    target.vTabTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'vTabTitleTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarModelTabVH2 target = this.target;
    // Unbinding twice throws because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTabTitleTV = null;
  }
}
