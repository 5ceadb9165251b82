/*
 * Connects ChooseAddressVH2's name TextView to its row view and later clears it. The lookup fails
 * at once if tv_name is missing. unbind may run only once per binding object.
 */
package com.ralrarix.motorfans.modules.address.vovh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ChooseAddressVH2_ViewBinding implements Unbinder {
  private ChooseAddressVH2 target;

  @UiThread
  public ChooseAddressVH2_ViewBinding(ChooseAddressVH2 target, View source) {
    this.target = target;

    // Throws if tv_name is absent or is not a TextView; the quoted description appears in the
    // error.
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAddressVH2 target = this.target;
    // Guards against double unbind: after the first call, target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextName = null;
  }
}
