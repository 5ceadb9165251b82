/*
 * Binds SeriesItemVH2's vServiceTypeTV field to the TextView with id tv_item under the given root.
 * On unbind it nulls that field and drops the target, so a repeated unbind throws
 * IllegalStateException.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SeriesItemVH2_ViewBinding implements Unbinder {
  private SeriesItemVH2 target;

  @UiThread
  public SeriesItemVH2_ViewBinding(SeriesItemVH2 target, View source) {
    this.target = target;

    // Throws when source has no view with this id of type TextView, naming the field in the
    // message.
    target.vServiceTypeTV = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'vServiceTypeTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesItemVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vServiceTypeTV = null;
  }
}
