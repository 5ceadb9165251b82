/*
 * Wires the ride-summary row's hint text, total, unit text, arrow image and container into
 * RideInfoVH2's fields, and nulls them on unbind. Every lookup is required, so a layout missing
 * any of these ids throws at bind time.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class RideInfoVH2_ViewBinding implements Unbinder {
  private RideInfoVH2 target;

  @UiThread
  public RideInfoVH2_ViewBinding(RideInfoVH2 target, View source) {
    this.target = target;

    target.vhMedalMedalHint = Utils.findRequiredViewAsType(source, R.id.vh_medal_medal_hint, "field 'vhMedalMedalHint'", TextView.class);
    target.vhRideTvTotal = Utils.findRequiredViewAsType(source, R.id.vh_ride_tv_total, "field 'vhRideTvTotal'", TextView.class);
    target.vhRideDanwei = Utils.findRequiredViewAsType(source, R.id.vh_ride_danwei, "field 'vhRideDanwei'", TextView.class);
    target.vhRideAccess = Utils.findRequiredViewAsType(source, R.id.vh_ride_access, "field 'vhRideAccess'", ImageView.class);
    // Bound as a plain View with no type check, unlike the other fields.
    target.rideRl = Utils.findRequiredView(source, R.id.vh_ride_rl, "field 'rideRl'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RideInfoVH2 target = this.target;
    // A second call throws, since the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vhMedalMedalHint = null;
    target.vhRideTvTotal = null;
    target.vhRideDanwei = null;
    target.vhRideAccess = null;
    target.rideRl = null;
  }
}
