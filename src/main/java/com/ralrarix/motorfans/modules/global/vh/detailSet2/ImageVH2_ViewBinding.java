/*
 * Finds the four views an ImageVH2 uses (the arrow, the image, the caption text and the caption
 * container) and clears them on unbind. Every lookup is required and typed, so a layout that lacks
 * any of them fails when the binding is built.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrarix.motorfans.R;

public class ImageVH2_ViewBinding implements Unbinder {
  private ImageVH2 target;

  @UiThread
  public ImageVH2_ViewBinding(ImageVH2 target, View source) {
    this.target = target;

    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.layoutDesc = Utils.findRequiredViewAsType(source, R.id.layout_desc, "field 'layoutDesc'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the field be nulled first while the holder's fields stay reachable
    // for clearing.
    ImageVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgArrow = null;
    target.img = null;
    target.tvDesc = null;
    target.layoutDesc = null;
  }
}
