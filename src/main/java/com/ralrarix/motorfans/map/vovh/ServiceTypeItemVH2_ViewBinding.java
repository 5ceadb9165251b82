/*
 * Binds the single service-type text view of ServiceTypeItemVH2 from R.id.tv_item and clears it on
 * unbind; the lookup throws if the view is absent or not a TextView.
 */
package com.ralrarix.motorfans.map.vovh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ServiceTypeItemVH2_ViewBinding implements Unbinder {
  private ServiceTypeItemVH2 target;

  @UiThread
  public ServiceTypeItemVH2_ViewBinding(ServiceTypeItemVH2 target, View source) {
    this.target = target;

    target.vServiceTypeTV = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'vServiceTypeTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceTypeItemVH2 target = this.target;
    // A second unbind finds the target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vServiceTypeTV = null;
  }
}
