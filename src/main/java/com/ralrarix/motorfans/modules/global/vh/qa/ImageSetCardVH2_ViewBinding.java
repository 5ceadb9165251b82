/*
 * Looks up ImageSetCardVH2's nine-image grid by id and stores it in the holder, throwing if the
 * view is missing or not a NineImageSetView. unbind() nulls the target and then the field, and a
 * repeat call throws IllegalStateException.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.nineimg.NineImageSetView;

public class ImageSetCardVH2_ViewBinding implements Unbinder {
  private ImageSetCardVH2 target;

  @UiThread
  public ImageSetCardVH2_ViewBinding(ImageSetCardVH2 target, View source) {
    this.target = target;

    target.nineImageSetView = Utils.findRequiredViewAsType(source, R.id.vh_img_set_view, "field 'nineImageSetView'", NineImageSetView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSetCardVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nineImageSetView = null;
  }
}
