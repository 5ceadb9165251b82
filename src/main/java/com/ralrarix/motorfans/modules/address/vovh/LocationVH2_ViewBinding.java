/*
 * Binds LocationVH2's permission view and location TextView, and routes taps on iv_delete to
 * onDeleteClick. The delete view is kept in a field so unbind can remove its listener. unbind
 * clears everything and may run only once.
 */
package com.ralrarix.motorfans.modules.address.vovh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class LocationVH2_ViewBinding implements Unbinder {
  private LocationVH2 target;

  private View deleteView;

  @UiThread
  public LocationVH2_ViewBinding(final LocationVH2 target, View source) {
    this.target = target;

    // Throws if the id is absent. There is no type check here, because the field is a plain View.
    target.mLayoutPermission = Utils.findRequiredView(source, R.id.view_permission, "field 'mLayoutPermission'");
    target.mTextShow = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTextShow'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onDeleteClick'");
    deleteView = view;
    // Debounced, so rapid repeat taps do not each call onDeleteClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutPermission = null;
    target.mTextShow = null;

    // Removing the listener drops its reference to target.
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
