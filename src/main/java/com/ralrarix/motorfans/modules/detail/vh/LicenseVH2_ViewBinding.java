/*
 * Connects the content TextView of a LicenseVH2 to its view when the binding is created, and
 * clears it on unbind.
 */
package com.ralrarix.motorfans.modules.detail.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class LicenseVH2_ViewBinding implements Unbinder {
  private LicenseVH2 target;

  @UiThread
  public LicenseVH2_ViewBinding(LicenseVH2 target, View source) {
    this.target = target;

    // Butter Knife throws if the id is absent from source or the view is not a TextView, so a
    // layout change surfaces at bind time.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.vh_license_tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LicenseVH2 target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
