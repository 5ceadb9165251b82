/*
 * Looks up the four row views by id in the inflated item and stores them in AskAgencyItemVH2's
 * package-private fields; unbind clears those fields and drops the target reference.
 */
package com.ralrarix.motorfans.cars.price.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class AskAgencyItemVH2_ViewBinding implements Unbinder {
  private AskAgencyItemVH2 target;

  @UiThread
  public AskAgencyItemVH2_ViewBinding(AskAgencyItemVH2 target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has another type, so
    // the row layout must hold all four.
    target.vContainerLL = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'vContainerLL'", LinearLayout.class);
    target.vSelectIV = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'vSelectIV'", ImageView.class);
    target.vNameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'vNameTV'", TextView.class);
    target.vAddrTV = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'vAddrTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskAgencyItemVH2 target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vContainerLL = null;
    target.vSelectIV = null;
    target.vNameTV = null;
    target.vAddrTV = null;
  }
}
