/*
 * Fills and clears the popup's recycler view field for the view-binding library. The constructor
 * looks up the required view by id and casts it. unbind sets the field back to null.
 */
package com.ralrarix.motorfans.map.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ServiceTypePopupWindow_ViewBinding implements Unbinder {
  private ServiceTypePopupWindow target;

  @UiThread
  public ServiceTypePopupWindow_ViewBinding(ServiceTypePopupWindow target, View source) {
    this.target = target;

    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'vRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceTypePopupWindow target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecyclerView = null;
  }
}
