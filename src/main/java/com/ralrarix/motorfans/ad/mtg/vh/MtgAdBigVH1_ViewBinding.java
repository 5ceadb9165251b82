/*
 * Binds the four views of MtgAdBigVH1 by id into its package-visible fields, and clears them again
 * on unbind.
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

public class MtgAdBigVH1_ViewBinding implements Unbinder {
  private MtgAdBigVH1 target;

  @UiThread
  public MtgAdBigVH1_ViewBinding(MtgAdBigVH1 target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the view is missing or of another
    // type.
    target.tvAdName = Utils.findRequiredViewAsType(source, R.id.mintegral_feeds_app_name, "field 'tvAdName'", TextView.class);
    target.tvAdDesc = Utils.findRequiredViewAsType(source, R.id.mintegral_feeds_app_desc, "field 'tvAdDesc'", TextView.class);
    target.adMedia = Utils.findRequiredViewAsType(source, R.id.vh_mtg_ad_media, "field 'adMedia'", MTGMediaView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.mintegral_feeds_rl_root, "field 'llRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MtgAdBigVH1 target = this.target;
    // A second unbind throws because target was cleared by the first, so each binding can be
    // released once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdName = null;
    target.tvAdDesc = null;
    target.adMedia = null;
    target.llRoot = null;
  }
}
