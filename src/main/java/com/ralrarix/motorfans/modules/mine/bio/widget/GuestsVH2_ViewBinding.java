/*
 * Binds the guest section's title text and its guest list to the holder's fields when created, and
 * clears both on unbind so the holder no longer keeps those views.
 */
package com.ralrarix.motorfans.modules.mine.bio.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class GuestsVH2_ViewBinding implements Unbinder {
  private GuestsVH2 target;

  @UiThread
  public GuestsVH2_ViewBinding(GuestsVH2 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source layout or the view is of another
    // type, so a layout without either view fails here, at bind time.
    target.tvSection = Utils.findRequiredViewAsType(source, R.id.vh_guest_tv_section, "field 'tvSection'", TextView.class);
    target.rvGuest = Utils.findRequiredViewAsType(source, R.id.vh_guest_rv, "field 'rvGuest'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuestsVH2 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSection = null;
    target.rvGuest = null;
  }
}
