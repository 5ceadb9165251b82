/*
 * Fills AdvertisingVH's image, title and label fields with the views found by id in its item view,
 * and nulls them on unbind. unbind clears target first, so a second unbind throws
 * IllegalStateException.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrarix.motorfans.R;

public class AdvertisingVH_ViewBinding implements Unbinder {
  private AdvertisingVH target;

  @UiThread
  public AdvertisingVH_ViewBinding(AdvertisingVH target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type. img_ad must be a TextView,
    // because tvAdType is bound to it.
    target.vAdIV = Utils.findRequiredViewAsType(source, R.id.id_vh_ad, "field 'vAdIV'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.vh_ad_tv_title, "field 'tvTitle'", TextView.class);
    target.tvAdType = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'tvAdType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertisingVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vAdIV = null;
    target.tvTitle = null;
    target.tvAdType = null;
  }
}
