/*
 * Binds the holder's card, banner and more-link fields to card_view, banner and tv_more in the
 * item view, and nulls them on unbind. The banner is looked up by the raw AutoLooperBanner class,
 * so its type parameters are not checked when binding.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ui.widget.banner.AutoLooperBanner;

public class AgencyActivityBannerVH2_ViewBinding implements Unbinder {
  private AgencyActivityBannerVH2 target;

  @UiThread
  public AgencyActivityBannerVH2_ViewBinding(AgencyActivityBannerVH2 target, View source) {
    this.target = target;

    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", AutoLooperBanner.class);
    target.mTextMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTextMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgencyActivityBannerVH2 target = this.target;
    // A repeated unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardView = null;
    target.mBanner = null;
    target.mTextMore = null;
  }
}
