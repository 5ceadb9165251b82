/*
 * Looks up PickMotorActivity's six bound views by resource id, inside either a given view or the
 * activity's window decor view, and nulls them again in unbind.
 */
package com.ralrarix.motorfans.modules.carbarn.pick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.bar.BarStyle4;

public class PickMotorActivity_ViewBinding implements Unbinder {
  private PickMotorActivity target;

  @UiThread
  public PickMotorActivity_ViewBinding(PickMotorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing view, or one of the wrong type, makes Utils throw an error
   * that names the field in its description string.
   */
  @UiThread
  public PickMotorActivity_ViewBinding(PickMotorActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.pick_motor_title_bar, "field 'toolBar'", BarStyle4.class);
    target.filterFunctionView = Utils.findRequiredViewAsType(source, R.id.pick_motor_function_view, "field 'filterFunctionView'", MotorFilterFunctionView2.class);
    target.rvConditions = Utils.findRequiredViewAsType(source, R.id.pick_motor_rv_conditions, "field 'rvConditions'", RecyclerView.class);
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.pick_motor_rv_result, "field 'rvResult'", RecyclerView.class);
    target.viewMask = Utils.findRequiredView(source, R.id.pick_motor_rv_mask, "field 'viewMask'");
    target.rvResultHeaderDivider = Utils.findRequiredView(source, R.id.pick_motor_rv_result_divider, "field 'rvResultHeaderDivider'");
  }

  /**
   * Can run only once: target is nulled first, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    PickMotorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.filterFunctionView = null;
    target.rvConditions = null;
    target.rvResult = null;
    target.viewMask = null;
    target.rvResultHeaderDivider = null;
  }
}
