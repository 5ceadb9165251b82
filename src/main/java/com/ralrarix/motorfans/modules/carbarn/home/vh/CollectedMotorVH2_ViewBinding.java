/*
 * Binds the single name TextView of CollectedMotorVH2 from a source view and nulls it on unbind.
 * The target field tracks whether bindings are still live, so unbind succeeds once and then
 * throws.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class CollectedMotorVH2_ViewBinding implements Unbinder {
  private CollectedMotorVH2 target;

  @UiThread
  public CollectedMotorVH2_ViewBinding(CollectedMotorVH2 target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectedMotorVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
