/*
 * Binds the group header holder's name view by id and clears it on unbind. The lookup throws if
 * the layout has no TextView under that id.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.vovh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ResultGroupVH2_ViewBinding implements Unbinder {
  private ResultGroupVH2 target;

  @UiThread
  public ResultGroupVH2_ViewBinding(ResultGroupVH2 target, View source) {
    this.target = target;

    target.mTextName = Utils.findRequiredViewAsType(source, R.id.result_group_name, "field 'mTextName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultGroupVH2 target = this.target;
    // A second unbind throws, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextName = null;
  }
}
