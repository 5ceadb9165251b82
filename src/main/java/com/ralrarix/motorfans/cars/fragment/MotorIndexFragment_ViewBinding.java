/*
 * ButterKnife binding: the constructor looks up R.id.recyclerView in the source view and assigns
 * it to the fragment's field, failing if it is missing or of another type. unbind clears that
 * field and drops the target.
 */
package com.ralrarix.motorfans.cars.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MotorIndexFragment_ViewBinding implements Unbinder {
  private MotorIndexFragment target;

  @UiThread
  public MotorIndexFragment_ViewBinding(MotorIndexFragment target, View source) {
    this.target = target;

    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorIndexFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecyclerView = null;
  }
}
