/*
 * Assigns the location TextView of a LocationVH2 from a source view by id, and nulls it again on
 * unbind.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class LocationVH2_ViewBinding implements Unbinder {
  private LocationVH2 target;

  @UiThread
  public LocationVH2_ViewBinding(LocationVH2 target, View source) {
    this.target = target;

    target.mTextLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTextLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationVH2 target = this.target;
    // Calling unbind twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextLocation = null;
  }
}
