/*
 * Binds the popup's recyclerView field to the view with id motor_filter_popup_rv under the given
 * root, and nulls it on unbind. unbind works only once: the first call clears the target
 * reference, so a second call throws IllegalStateException.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class PriceFilterPopupWindow_ViewBinding implements Unbinder {
  private PriceFilterPopupWindow target;

  @UiThread
  public PriceFilterPopupWindow_ViewBinding(PriceFilterPopupWindow target, View source) {
    this.target = target;

    // Must run before initView uses recyclerView, otherwise setAdapter and setLayoutManager would
    // act on a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.motor_filter_popup_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceFilterPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
