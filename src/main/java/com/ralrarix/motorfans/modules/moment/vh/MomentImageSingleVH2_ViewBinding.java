/*
 * Binds the photo ImageView of MomentImageSingleVH2 from its item view and releases it on unbind.
 * A second unbind throws, because the target is cleared first.
 */
package com.ralrarix.motorfans.modules.moment.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MomentImageSingleVH2_ViewBinding implements Unbinder {
  private MomentImageSingleVH2 target;

  @UiThread
  public MomentImageSingleVH2_ViewBinding(MomentImageSingleVH2 target, View source) {
    this.target = target;

    // Throws, naming vImageView, when R.id.photo is absent or is not an ImageView.
    target.vImageView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'vImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentImageSingleVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vImageView = null;
  }
}
