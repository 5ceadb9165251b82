/*
 * Binds the container, title and icon views of a MoreTypeItemVH to views found by id under the
 * given root, and clears all three on unbind. The bindings must be in place before the holder's
 * constructor sets the click listener on the container.
 */
package com.ralrarix.motorfans.modules.carbarn.filter.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MoreTypeItemVH_ViewBinding implements Unbinder {
  private MoreTypeItemVH target;

  @UiThread
  public MoreTypeItemVH_ViewBinding(MoreTypeItemVH target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.vContainerRL = Utils.findRequiredViewAsType(source, R.id.item_filter_type_container, "field 'vContainerRL'", RelativeLayout.class);
    target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.type_item_name, "field 'vTitleTV'", TextView.class);
    target.vIconIV = Utils.findRequiredViewAsType(source, R.id.item_filter_type_iv, "field 'vIconIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreTypeItemVH target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references keeps the holder from holding on to the views after unbind.
    target.vContainerRL = null;
    target.vTitleTV = null;
    target.vIconIV = null;
  }
}
