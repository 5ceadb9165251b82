/*
 * Binds the banner holder's carousel field to the view with id banner_home inside the given root,
 * and nulls it again on unbind. The constructor fills the field, and unbind may run only once
 * after it.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrarix.motorfans.R;
import com.youth.banner.Banner;

public class BannerVH_ViewBinding implements Unbinder {
  private BannerVH target;

  @UiThread
  public BannerVH_ViewBinding(BannerVH target, View source) {
    this.target = target;

    target.moShuffViewPager = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'moShuffViewPager'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerVH target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moShuffViewPager = null;
  }
}
