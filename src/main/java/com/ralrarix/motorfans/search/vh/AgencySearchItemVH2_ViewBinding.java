/*
 * Looks up each of the nine annotated views of AgencySearchItemVH2 by id in the row layout, checks
 * its type and writes it into the holder's fields; a missing view makes the lookup throw. The
 * holder's constructor uses vContainerView right after super, so this binding must already have
 * run by then.
 */
package com.ralrarix.motorfans.search.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.ralrarix.motorfans.R;

public class AgencySearchItemVH2_ViewBinding implements Unbinder {
  private AgencySearchItemVH2 target;

  @UiThread
  public AgencySearchItemVH2_ViewBinding(AgencySearchItemVH2 target, View source) {
    this.target = target;

    target.tvAgencyName = Utils.findRequiredViewAsType(source, R.id.tv_agency_name, "field 'tvAgencyName'", TextView.class);
    target.tv4s = Utils.findRequiredViewAsType(source, R.id.tv_4s, "field 'tv4s'", TextView.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexboxLayout, "field 'flexboxLayout'", FlexboxLayout.class);
    target.layoutBrand = Utils.findRequiredViewAsType(source, R.id.layout_brand, "field 'layoutBrand'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.vContainerView = Utils.findRequiredViewAsType(source, R.id.item_shop_container, "field 'vContainerView'", LinearLayout.class);
    target.vDistanceTV = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'vDistanceTV'", TextView.class);
    target.vLocationDividerView = Utils.findRequiredView(source, R.id.view_location_divider, "field 'vLocationDividerView'");
    target.vLocationLL = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'vLocationLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgencySearchItemVH2 target = this.target;
    // Throws if unbind is called a second time, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine fields are reset to null, so the holder no longer holds the row's views.
    target.tvAgencyName = null;
    target.tv4s = null;
    target.flexboxLayout = null;
    target.layoutBrand = null;
    target.tvLocation = null;
    target.vContainerView = null;
    target.vDistanceTV = null;
    target.vLocationDividerView = null;
    target.vLocationLL = null;
  }
}
