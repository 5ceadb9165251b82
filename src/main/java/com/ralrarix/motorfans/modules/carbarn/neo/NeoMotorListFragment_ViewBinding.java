/*
 * Assigns the fragment's RecyclerView by id from the given root view, and fails at once if that
 * view is missing or is not a RecyclerView. The only constructor needs the fragment's root view
 * passed in.
 */
package com.ralrarix.motorfans.modules.carbarn.neo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

/**
 * Binds only the RecyclerView. unbind nulls it and throws if called twice.
 */
public class NeoMotorListFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that marks the binding as released.
   */
  private NeoMotorListFragment target;

  @UiThread
  public NeoMotorListFragment_ViewBinding(NeoMotorListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NeoMotorListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
