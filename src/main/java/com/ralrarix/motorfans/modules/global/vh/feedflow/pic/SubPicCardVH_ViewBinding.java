/*
 * ButterKnife binding for SubPicCardVH. It resolves nine views by resource ID into the holder's
 * fields when the holder is built, and unbind sets them all back to null. It uses the same IDs as
 * SubPicCardVH2_ViewBinding for the cover, title, layouts, image count, ad label and author view,
 * and adds the link and bottom views.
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
import com.ralrarix.motorfans.common.HomeFeedItemBottomView;
import com.ralrarix.motorfans.common.HomeFeedItemLinkView;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;

public class SubPicCardVH_ViewBinding implements Unbinder {
  private SubPicCardVH target;

  @UiThread
  public SubPicCardVH_ViewBinding(SubPicCardVH target, View source) {
    this.target = target;

    // Each lookup needs the view to exist with the given type. A layout change that drops or
    // retypes one of these IDs makes construction throw, and the quoted field name identifies
    // which one.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_pic, "field 'imgCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_tv_title, "field 'tvTitle'", TextView.class);
    target.vPicSubItemLL = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_ll, "field 'vPicSubItemLL'", LinearLayout.class);
    target.vPicSubItemPicNumTV = Utils.findRequiredViewAsType(source, R.id.vo_pic_sub_item_num, "field 'vPicSubItemPicNumTV'", TextView.class);
    target.imgAd = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'imgAd'", TextView.class);
    target.mLayoutImage = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_pic_fl, "field 'mLayoutImage'", FrameLayout.class);
    target.authorCertifyView = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_author, "field 'authorCertifyView'", MotorAuthorCertifyView2.class);
    // The link and bottom views are specific to SubPicCardVH. The layout for this holder must
    // contain vh_pic_sub_item_link and vh_pic_sub_item_bottom as these custom view types.
    target.linkView = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_link, "field 'linkView'", HomeFeedItemLinkView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_bottom, "field 'bottomView'", HomeFeedItemBottomView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubPicCardVH target = this.target;
    // unbind is single-use. After the first call, target is null and any repeat throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing every view reference lets the item view be collected even if the holder object
    // lives on.
    target.imgCover = null;
    target.tvTitle = null;
    target.vPicSubItemLL = null;
    target.vPicSubItemPicNumTV = null;
    target.imgAd = null;
    target.mLayoutImage = null;
    target.authorCertifyView = null;
    target.linkView = null;
    target.bottomView = null;
  }
}
