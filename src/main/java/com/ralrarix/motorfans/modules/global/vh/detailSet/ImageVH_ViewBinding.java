/*
 * Connects the four view fields of an ImageVH to views in its item layout by id, and clears them
 * on unbind. The constructor must run before setData uses those fields, and unbind may be called
 * only once.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ImageVH_ViewBinding implements Unbinder {
  private ImageVH target;

  @UiThread
  public ImageVH_ViewBinding(ImageVH target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the layout or the view found
    // has another type.
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.layoutDesc = Utils.findRequiredViewAsType(source, R.id.layout_desc, "field 'layoutDesc'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw at the check above.
    this.target = null;

    target.imgArrow = null;
    target.img = null;
    target.tvDesc = null;
    target.layoutDesc = null;
  }
}
