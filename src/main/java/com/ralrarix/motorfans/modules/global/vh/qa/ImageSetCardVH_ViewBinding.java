/*
 * Finds ImageSetCardVH's nine-image grid by id, failing at construction when it is absent or of
 * another type. unbind() clears the holder reference and the grid field, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.nineimg.NineImageSetView;

public class ImageSetCardVH_ViewBinding implements Unbinder {
  private ImageSetCardVH target;

  @UiThread
  public ImageSetCardVH_ViewBinding(ImageSetCardVH target, View source) {
    this.target = target;

    target.nineImageSetView = Utils.findRequiredViewAsType(source, R.id.vh_img_set_view, "field 'nineImageSetView'", NineImageSetView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSetCardVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nineImageSetView = null;
  }
}
