/*
 * Binds ActivityGroupVH2.mTextName to the tv_name TextView in the item view and clears it on
 * unbind. A missing or mistyped view throws during binding.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ActivityGroupVH2_ViewBinding implements Unbinder {
  private ActivityGroupVH2 target;

  @UiThread
  public ActivityGroupVH2_ViewBinding(ActivityGroupVH2 target, View source) {
    this.target = target;

    target.mTextName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityGroupVH2 target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextName = null;
  }
}
