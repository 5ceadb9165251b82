/*
 * Looks up the twelve views of the video card by id, stores them in the holder's fields, and
 * clears them all on unbind. findRequiredViewAsType throws when a view is missing or of the wrong
 * class and names the field in the message, so a layout that lacks one of these ids fails while
 * the binding is built, not on first use.
 */
package com.ralrarix.motorfans.modules.index.vh.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.HomeFeedItemLinkView;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;
import com.ralrarix.motorfans.modules.home.view.IndexItemBottomView;
import com.ralrarix.motorfans.modules.video.mini.MiniVideoView2;

public class IndexMainVideoVH2_ViewBinding implements Unbinder {
  /**
   * The holder that was bound. It is null after unbind, which is how a second unbind is detected.
   */
  private IndexMainVideoVH2 target;

  /**
   * Must run on the main thread, as the annotation states, since it reads views from source.
   */
  @UiThread
  public IndexMainVideoVH2_ViewBinding(IndexMainVideoVH2 target, View source) {
    this.target = target;

    target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_tv_title, "field 'vTitleTV'", TextView.class);
    target.vPicIV = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_pic, "field 'vPicIV'", ImageView.class);
    target.vStartIV = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_start, "field 'vStartIV'", ImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_video, "field 'videoView'", MiniVideoView2.class);
    target.vItemDurationTV = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_duration, "field 'vItemDurationTV'", TextView.class);
    target.authorCertifyView = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_author, "field 'authorCertifyView'", MotorAuthorCertifyView2.class);
    target.linkView = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_link, "field 'linkView'", HomeFeedItemLinkView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_bottom, "field 'bottomView'", IndexItemBottomView.class);
    // The container is only used as a plain View, so it is looked up without a cast.
    target.vCarContainer = Utils.findRequiredView(source, R.id.car_container, "field 'vCarContainer'");
    target.vCarIV = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'vCarIV'", ImageView.class);
    target.vCarNameTV = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'vCarNameTV'", TextView.class);
    target.vCarPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'vCarPriceTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexMainVideoVH2 target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the holder's view fields are null, so setData, the click handlers and the state
    // listener must not run on this holder afterwards.
    target.vTitleTV = null;
    target.vPicIV = null;
    target.vStartIV = null;
    target.videoView = null;
    target.vItemDurationTV = null;
    target.authorCertifyView = null;
    target.linkView = null;
    target.bottomView = null;
    target.vCarContainer = null;
    target.vCarIV = null;
    target.vCarNameTV = null;
    target.vCarPriceTV = null;
  }
}
