/*
 * ButterKnife binding for the advertising holder: it finds the ad ImageView in the inflated view,
 * stores it on the holder, and clears that field on unbind.
 */
package com.ralrarix.motorfans.modules.index.vh.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class IndexAdvertisingVH2_ViewBinding implements Unbinder {
  private IndexAdvertisingVH2 target;

  @UiThread
  public IndexAdvertisingVH2_ViewBinding(IndexAdvertisingVH2 target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view there is not an ImageView.
    target.vAdIV = Utils.findRequiredViewAsType(source, R.id.id_vh_ad, "field 'vAdIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexAdvertisingVH2 target = this.target;
    // Unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vAdIV = null;
  }
}
