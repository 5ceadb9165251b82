/*
 * Binds the NineImageSetView field of MomentImageVH2 from its item view and clears it on unbind.
 * After that the binding holds no target and refuses a second unbind.
 */
package com.ralrarix.motorfans.modules.moment.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.nineimg.NineImageSetView;

public class MomentImageVH2_ViewBinding implements Unbinder {
  private MomentImageVH2 target;

  @UiThread
  public MomentImageVH2_ViewBinding(MomentImageVH2 target, View source) {
    this.target = target;

    // The lookup throws, naming the field, if vh_img_set_view is missing or is not a
    // NineImageSetView.
    target.nineImageSetView = Utils.findRequiredViewAsType(source, R.id.vh_img_set_view, "field 'nineImageSetView'", NineImageSetView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentImageVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nineImageSetView = null;
  }
}
