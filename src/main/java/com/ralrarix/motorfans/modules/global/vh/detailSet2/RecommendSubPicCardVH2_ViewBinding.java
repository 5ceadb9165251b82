/*
 * Connects the picture card holder's fields to views in its item layout and clears them again. The
 * constructor looks up each id under the source view and fails if a view is missing or has another
 * type. unbind nulls every field and may run once; a second call throws IllegalStateException.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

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
import com.ralrarix.motorfans.modules.home.view.IndexItemBottomView;

public class RecommendSubPicCardVH2_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; null marks the bindings as cleared.
   */
  private RecommendSubPicCardVH2 target;

  @UiThread
  public RecommendSubPicCardVH2_ViewBinding(RecommendSubPicCardVH2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view cannot be cast to the requested type.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_pic, "field 'imgCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_tv_title, "field 'tvTitle'", TextView.class);
    target.vPicSubItemLL = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_ll, "field 'vPicSubItemLL'", LinearLayout.class);
    target.vPicSubItemPicNumTV = Utils.findRequiredViewAsType(source, R.id.vo_pic_sub_item_num, "field 'vPicSubItemPicNumTV'", TextView.class);
    target.imgAd = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'imgAd'", TextView.class);
    target.mLayoutImage = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_pic_fl, "field 'mLayoutImage'", FrameLayout.class);
    target.tvSubDesc = Utils.findRequiredViewAsType(source, R.id.vh_home_feed_bottom_count, "field 'tvSubDesc'", IndexItemBottomView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendSubPicCardVH2 target = this.target;
    // Detects a repeated unbind from the target already being null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the reference first, so this binding no longer holds the holder.
    this.target = null;

    // After the fields are nulled, any later setData on this holder would reach null views.
    target.imgCover = null;
    target.tvTitle = null;
    target.vPicSubItemLL = null;
    target.vPicSubItemPicNumTV = null;
    target.imgAd = null;
    target.mLayoutImage = null;
    target.tvSubDesc = null;
  }
}
