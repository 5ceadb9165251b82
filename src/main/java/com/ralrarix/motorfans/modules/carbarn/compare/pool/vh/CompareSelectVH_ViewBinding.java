/*
 * Looks up a CompareSelectVH row's checkbox and two text views by id and assigns them to its bound
 * fields; the lookup throws if a view is missing or of the wrong type. unbind clears those fields
 * and the target reference, so a second call throws IllegalStateException.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class CompareSelectVH_ViewBinding implements Unbinder {
  private CompareSelectVH target;

  @UiThread
  public CompareSelectVH_ViewBinding(CompareSelectVH target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the lookup fails.
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cccp_item_cb_select, "field 'cbSelect'", CheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.cccp_item_tv_name, "field 'tvName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.cccp_item_tv_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompareSelectVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSelect = null;
    target.tvName = null;
    target.tvInfo = null;
  }
}
