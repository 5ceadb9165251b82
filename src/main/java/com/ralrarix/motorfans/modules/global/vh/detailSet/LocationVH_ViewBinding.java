/*
 * Connects the nearby label, location text and spacer of a LocationVH to its layout by id, and
 * clears them on unbind. The location field is filled from the view with id text.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class LocationVH_ViewBinding implements Unbinder {
  private LocationVH target;

  @UiThread
  public LocationVH_ViewBinding(LocationVH target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view found is of another type.
    target.tvNearby = Utils.findRequiredViewAsType(source, R.id.tv_nearby, "field 'tvNearby'", TextView.class);
    target.tvLocaiton = Utils.findRequiredViewAsType(source, R.id.text, "field 'tvLocaiton'", TextView.class);
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.tvNearby = null;
    target.tvLocaiton = null;
    target.space = null;
  }
}
