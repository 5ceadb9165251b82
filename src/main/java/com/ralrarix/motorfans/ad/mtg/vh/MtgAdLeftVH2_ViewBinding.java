/*
 * Ties MtgAdLeftVH2's four view fields to views found by id in an inflated item, and clears them
 * on unbind. unbind may be called only once per binding.
 */
package com.ralrarix.motorfans.ad.mtg.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.mintegral.msdk.nativex.view.MTGMediaView;

public class MtgAdLeftVH2_ViewBinding implements Unbinder {
  private MtgAdLeftVH2 target;

  @UiThread
  public MtgAdLeftVH2_ViewBinding(MtgAdLeftVH2 target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, if the id is missing or the view
    // type differs. A mismatched layout therefore fails when this binding is constructed.
    target.tvAdName = Utils.findRequiredViewAsType(source, R.id.mintegral_feeds_app_name, "field 'tvAdName'", TextView.class);
    target.tvAdDesc = Utils.findRequiredViewAsType(source, R.id.mintegral_feeds_app_desc, "field 'tvAdDesc'", TextView.class);
    target.adMedia = Utils.findRequiredViewAsType(source, R.id.vh_mtg_ad_media, "field 'adMedia'", MTGMediaView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.mintegral_feeds_rl_root, "field 'llRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MtgAdLeftVH2 target = this.target;
    // A repeated unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes every later call hit the check above.
    this.target = null;

    target.tvAdName = null;
    target.tvAdDesc = null;
    target.adMedia = null;
    target.llRoot = null;
  }
}
