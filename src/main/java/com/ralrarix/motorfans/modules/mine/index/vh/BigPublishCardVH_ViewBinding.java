/*
 * Connects BigPublishCardVH's imgPublish field to the view with id vh_publish_img and clears it
 * again. findRequiredView throws when the inflated layout lacks that id.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class BigPublishCardVH_ViewBinding implements Unbinder {
  private BigPublishCardVH target;

  @UiThread
  public BigPublishCardVH_ViewBinding(BigPublishCardVH target, View source) {
    this.target = target;

    target.imgPublish = Utils.findRequiredView(source, R.id.vh_publish_img, "field 'imgPublish'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BigPublishCardVH target = this.target;
    // Clearing target before the field makes a second unbind call fail here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPublish = null;
  }
}
