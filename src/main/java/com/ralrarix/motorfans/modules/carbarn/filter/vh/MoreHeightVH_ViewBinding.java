/*
 * Connects MoreHeightVH's seek bar and value label to the views bar_2 and filter_height_value, and
 * sets both back to null on unbind.
 */
package com.ralrarix.motorfans.modules.carbarn.filter.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.view.DoubleButtonSeekBar;

public class MoreHeightVH_ViewBinding implements Unbinder {
  private MoreHeightVH target;

  @UiThread
  public MoreHeightVH_ViewBinding(MoreHeightVH target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the view is absent or has another type.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.bar_2, "field 'seekBar'", DoubleButtonSeekBar.class);
    target.vValueTV = Utils.findRequiredViewAsType(source, R.id.filter_height_value, "field 'vValueTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreHeightVH target = this.target;
    // Nulling target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
    target.vValueTV = null;
  }
}
