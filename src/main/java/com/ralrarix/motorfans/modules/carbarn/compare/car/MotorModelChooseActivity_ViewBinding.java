/*
 * Fills MotorModelChooseActivity's titleBar and recyclerView by id from a source view, which is
 * the window's decor view by default. unbind nulls both fields and drops the target, and a second
 * unbind throws. findRequiredViewAsType fails when a view is missing or has the wrong type.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.bar.BarStyle4;

/**
 * Fills the activity's view fields from its layout. unbind clears them again.
 */
public class MotorModelChooseActivity_ViewBinding implements Unbinder {
  private MotorModelChooseActivity target;

  @UiThread
  public MotorModelChooseActivity_ViewBinding(MotorModelChooseActivity target) {
    // Searches the whole window, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotorModelChooseActivity_ViewBinding(MotorModelChooseActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.motor_model_choose_bar, "field 'titleBar'", BarStyle4.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorModelChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the IllegalStateException above.
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
  }
}
