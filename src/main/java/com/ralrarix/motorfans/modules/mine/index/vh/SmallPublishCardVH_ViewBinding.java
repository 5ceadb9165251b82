/*
 * Wires the publish card's image into SmallPublishCardVH by id and nulls it on unbind; the
 * required lookup throws if the image is missing.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SmallPublishCardVH_ViewBinding implements Unbinder {
  private SmallPublishCardVH target;

  @UiThread
  public SmallPublishCardVH_ViewBinding(SmallPublishCardVH target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.vh_publish_img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallPublishCardVH target = this.target;
    // A repeated unbind throws because the target is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
  }
}
