/*
 * ButterKnife binding for SubPicCardVH2. The constructor looks up eight views in the inflated item
 * by resource ID and stores them in the holder's fields. unbind clears those same fields and can
 * run only once.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;

public class SubPicCardVH2_ViewBinding implements Unbinder {
  private SubPicCardVH2 target;

  @UiThread
  public SubPicCardVH2_ViewBinding(SubPicCardVH2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has a different type. The
    // quoted text names the field in that error message.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_pic, "field 'imgCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_tv_title, "field 'tvTitle'", TextView.class);
    target.vPicSubItemLL = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_ll, "field 'vPicSubItemLL'", LinearLayout.class);
    target.vPicSubItemPicNumTV = Utils.findRequiredViewAsType(source, R.id.vo_pic_sub_item_num, "field 'vPicSubItemPicNumTV'", TextView.class);
    // The view for imgAd is looked up and cast as a TextView, so the layout must use a TextView or
    // subclass at R.id.img_ad.
    target.imgAd = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'imgAd'", TextView.class);
    target.mLayoutImage = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_pic_fl, "field 'mLayoutImage'", FrameLayout.class);
    target.authorCertifyView = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_author, "field 'authorCertifyView'", MotorAuthorCertifyView2.class);
    // This is the only field this binding sets that SubPicCardVH_ViewBinding does not. The two
    // bindings share the first seven lookups.
    target.home_feed_bottom_count = Utils.findRequiredViewAsType(source, R.id.home_feed_bottom_count, "field 'home_feed_bottom_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubPicCardVH2 target = this.target;
    // A second unbind call ends here with an exception, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are reset, so the guard above trips on any later call.
    // The local copy keeps the holder reachable while its views are released.
    this.target = null;

    target.imgCover = null;
    target.tvTitle = null;
    target.vPicSubItemLL = null;
    target.vPicSubItemPicNumTV = null;
    target.imgAd = null;
    target.mLayoutImage = null;
    target.authorCertifyView = null;
    target.home_feed_bottom_count = null;
  }
}
