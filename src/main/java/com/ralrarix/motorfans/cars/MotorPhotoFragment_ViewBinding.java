/*
 * Finds the required recycler view by id under the given root and assigns it to the fragment's
 * field; unbind clears that field, and calling unbind twice throws.
 */
package com.ralrarix.motorfans.cars;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MotorPhotoFragment_ViewBinding implements Unbinder {
  private MotorPhotoFragment fragment;

  @UiThread
  public MotorPhotoFragment_ViewBinding(MotorPhotoFragment fragment, View source) {
    this.fragment = fragment;

    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorPhotoFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.recyclerView = null;
  }
}
