/*
 * ButterKnife binding for the banner holder: it finds the Banner widget in the inflated view,
 * stores it on the holder, and clears that field on unbind.
 */
package com.ralrarix.motorfans.modules.index.vh.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.youth.banner.Banner;

public class IndexBannerVH2_ViewBinding implements Unbinder {
  private IndexBannerVH2 target;

  @UiThread
  public IndexBannerVH2_ViewBinding(IndexBannerVH2 target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view there is not a Banner.
    target.moShuffViewPager = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'moShuffViewPager'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexBannerVH2 target = this.target;
    // Unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moShuffViewPager = null;
  }
}
