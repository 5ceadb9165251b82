/*
 * Finds the point and agency images of an AgencyMapVH2 by id under a source view and assigns them
 * to its fields; unbind clears them.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.DynamicHeightImageView;

public class AgencyMapVH2_ViewBinding implements Unbinder {
  private AgencyMapVH2 target;

  @UiThread
  public AgencyMapVH2_ViewBinding(AgencyMapVH2 target, View source) {
    this.target = target;

    // Throws if either id is absent or not a DynamicHeightImageView.
    target.mImagePoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'mImagePoint'", DynamicHeightImageView.class);
    target.mImageAgency = Utils.findRequiredViewAsType(source, R.id.iv_agency, "field 'mImageAgency'", DynamicHeightImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgencyMapVH2 target = this.target;
    // Clearing is one-shot; a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImagePoint = null;
    target.mImageAgency = null;
  }
}
