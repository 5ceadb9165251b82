/*
 * Binds the holder's radioButton field to the view with id vh_filter_rb found under the given
 * root, and nulls it again on unbind.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class PopupFilterRbItemVH_ViewBinding implements Unbinder {
  private PopupFilterRbItemVH target;

  @UiThread
  public PopupFilterRbItemVH_ViewBinding(PopupFilterRbItemVH target, View source) {
    this.target = target;

    target.radioButton = Utils.findRequiredViewAsType(source, R.id.vh_filter_rb, "field 'radioButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupFilterRbItemVH target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;
  }
}
