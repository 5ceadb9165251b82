/*
 * ButterKnife binding for HomeTagItemVH. It fills the image, text and frame fields from the item
 * view by ID, and unbind nulls them exactly once.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.tag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class HomeTagItemVH_ViewBinding implements Unbinder {
  private HomeTagItemVH target;

  @UiThread
  public HomeTagItemVH_ViewBinding(HomeTagItemVH target, View source) {
    this.target = target;

    // The lookup throws if vh_home_tag_item_iv is missing or is not an ImageView. The same holds
    // for the next two IDs and their types.
    target.vTagIV = Utils.findRequiredViewAsType(source, R.id.vh_home_tag_item_iv, "field 'vTagIV'", ImageView.class);
    target.vTagTV = Utils.findRequiredViewAsType(source, R.id.vh_home_tag_item_tv, "field 'vTagTV'", TextView.class);
    target.vTagFL = Utils.findRequiredViewAsType(source, R.id.vh_home_tag_item_fl, "field 'vTagFL'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTagItemVH target = this.target;
    // A repeated unbind throws, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTagIV = null;
    target.vTagTV = null;
    target.vTagFL = null;
  }
}
