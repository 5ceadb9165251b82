/*
 * Connects the eight view fields of MainVideoCardVH2 to views in its item layout by resource id,
 * and clears them again on unbind, following ButterKnife's Unbinder contract.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.HomeFeedItemBottomView;
import com.ralrarix.motorfans.common.HomeFeedItemLinkView;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;
import com.ralrarix.motorfans.modules.video.mini.MiniVideoView2;

public class MainVideoCardVH2_ViewBinding implements Unbinder {
  private MainVideoCardVH2 target;

  @UiThread
  public MainVideoCardVH2_ViewBinding(MainVideoCardVH2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type. A layout that lacks any one of these eight views therefore cannot be
    // bound.
    target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_tv_title, "field 'vTitleTV'", TextView.class);
    target.vPicIV = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_pic, "field 'vPicIV'", ImageView.class);
    target.vStartIV = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_start, "field 'vStartIV'", ImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_video, "field 'videoView'", MiniVideoView2.class);
    target.vItemDurationTV = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_duration, "field 'vItemDurationTV'", TextView.class);
    target.authorCertifyView = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_author, "field 'authorCertifyView'", MotorAuthorCertifyView2.class);
    target.linkView = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_link, "field 'linkView'", HomeFeedItemLinkView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_bottom, "field 'bottomView'", HomeFeedItemBottomView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainVideoCardVH2 target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so this binding stops holding the holder. The holder's fields are
    // then nulled, so it stops holding the views.
    this.target = null;

    target.vTitleTV = null;
    target.vPicIV = null;
    target.vStartIV = null;
    target.videoView = null;
    target.vItemDurationTV = null;
    target.authorCertifyView = null;
    target.linkView = null;
    target.bottomView = null;
  }
}
