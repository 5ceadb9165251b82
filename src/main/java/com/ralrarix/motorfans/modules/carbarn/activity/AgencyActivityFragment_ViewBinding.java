/*
 * Binds the fragment's recyclerView field to the view with id recycler, and nulls the field again
 * on unbind.
 */
package com.ralrarix.motorfans.modules.carbarn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class AgencyActivityFragment_ViewBinding implements Unbinder {
  private AgencyActivityFragment target;

  @UiThread
  public AgencyActivityFragment_ViewBinding(AgencyActivityFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with that id, or if that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgencyActivityFragment target = this.target;
    // A second unbind fails fast, because the target reference is cleared before the field is
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
