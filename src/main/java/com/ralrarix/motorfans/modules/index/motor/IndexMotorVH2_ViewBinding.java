/*
 * Attaches the row's title view and inner RecyclerView to the holder's fields by resource id, and
 * nulls them on unbind, which works only once.
 */
package com.ralrarix.motorfans.modules.index.motor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class IndexMotorVH2_ViewBinding implements Unbinder {
  private IndexMotorVH2 target;

  @UiThread
  public IndexMotorVH2_ViewBinding(IndexMotorVH2 target, View source) {
    this.target = target;

    // Both lookups are required and throw if the id is missing or the view has another type.
    target.indexMotorName = Utils.findRequiredViewAsType(source, R.id.index_motor_name, "field 'indexMotorName'", TextView.class);
    target.indexMotorRecycler = Utils.findRequiredViewAsType(source, R.id.index_motor_recycler, "field 'indexMotorRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexMotorVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexMotorName = null;
    target.indexMotorRecycler = null;
  }
}
