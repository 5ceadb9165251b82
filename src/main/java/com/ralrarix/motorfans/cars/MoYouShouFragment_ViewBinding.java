/*
 * Finds the fragment's container and RecyclerView by id in the source view and assigns them to its
 * fields; unbind sets both fields back to null.
 */
package com.ralrarix.motorfans.cars;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MoYouShouFragment_ViewBinding implements Unbinder {
  private MoYouShouFragment target;

  @UiThread
  public MoYouShouFragment_ViewBinding(MoYouShouFragment target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.rvMoyoushuo = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvMoyoushuo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoYouShouFragment target = this.target;
    // Clearing target makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.rvMoyoushuo = null;
  }
}
