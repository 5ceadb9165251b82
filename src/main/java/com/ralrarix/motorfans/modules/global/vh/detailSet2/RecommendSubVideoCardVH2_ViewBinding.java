/*
 * Resolves the video card's five views from its item layout into the holder's fields and clears
 * them on unbind. Each lookup throws IllegalStateException if its id is missing or the view has
 * the wrong type. unbind may be called only once per binding.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.home.view.IndexItemBottomView;

public class RecommendSubVideoCardVH2_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private RecommendSubVideoCardVH2 target;

  @UiThread
  public RecommendSubVideoCardVH2_ViewBinding(RecommendSubVideoCardVH2 target, View source) {
    this.target = target;

    // The cover uses the same id as the picture card's cover, so both layouts must define it.
    target.vPicIV = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_pic, "field 'vPicIV'", ImageView.class);
    target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.vh_video_sub_item_tv_title, "field 'vTitleTV'", TextView.class);
    target.vItemDurationTV = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_duration, "field 'vItemDurationTV'", TextView.class);
    target.tvSubDesc = Utils.findRequiredViewAsType(source, R.id.vh_home_feed_bottom_count, "field 'tvSubDesc'", IndexItemBottomView.class);
    target.vhVideoSubItemFlPic = Utils.findRequiredViewAsType(source, R.id.vh_video_sub_item_fl_pic, "field 'vhVideoSubItemFlPic'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendSubVideoCardVH2 target = this.target;
    // A repeated unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the fields are cleared the holder must not be bound again, since its view references
    // are gone.
    target.vPicIV = null;
    target.vTitleTV = null;
    target.vItemDurationTV = null;
    target.tvSubDesc = null;
    target.vhVideoSubItemFlPic = null;
  }
}
