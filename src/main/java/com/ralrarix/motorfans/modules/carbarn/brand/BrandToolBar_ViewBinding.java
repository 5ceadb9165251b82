/*
 * Connects BrandToolBar's annotated view fields to the views with the matching ids, and releases
 * them again on unbind. Each lookup goes through a required-view call that throws if the id is
 * missing from source, so the layout must contain all five views.
 */
package com.ralrarix.motorfans.modules.carbarn.brand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class BrandToolBar_ViewBinding implements Unbinder {
  private BrandToolBar target;

  @UiThread
  public BrandToolBar_ViewBinding(BrandToolBar target) {
    // Uses the toolbar itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public BrandToolBar_ViewBinding(BrandToolBar target, View source) {
    this.target = target;

    target.mNavBack = Utils.findRequiredViewAsType(source, R.id.bio_nav_back, "field 'mNavBack'", ImageView.class);
    target.mNavAvatar = Utils.findRequiredViewAsType(source, R.id.bio_nav_img_avatar, "field 'mNavAvatar'", ImageView.class);
    target.mNavTvName = Utils.findRequiredViewAsType(source, R.id.bio_nav_tv_name, "field 'mNavTvName'", TextView.class);
    target.mNavFollowView = Utils.findRequiredViewAsType(source, R.id.brand_nav_btn_follow, "field 'mNavFollowView'", TextView.class);
    target.viewDivider = Utils.findRequiredView(source, R.id.bio_divider, "field 'viewDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandToolBar target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavBack = null;
    target.mNavAvatar = null;
    target.mNavTvName = null;
    target.mNavFollowView = null;
    target.viewDivider = null;
  }
}
