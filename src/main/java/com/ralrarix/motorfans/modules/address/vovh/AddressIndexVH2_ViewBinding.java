/*
 * Connects AddressIndexVH2's section TextView to its row view and later disconnects it. The
 * constructor looks up tv_section and fails if it is missing. unbind clears the field and may run
 * only once per binding object.
 */
package com.ralrarix.motorfans.modules.address.vovh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class AddressIndexVH2_ViewBinding implements Unbinder {
  private AddressIndexVH2 target;

  @UiThread
  public AddressIndexVH2_ViewBinding(AddressIndexVH2 target, View source) {
    this.target = target;

    // Throws if tv_section is absent or is not a TextView; the quoted field description goes into
    // that error message.
    target.mTextSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'mTextSection'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressIndexVH2 target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextSection = null;
  }
}
