/*
 * Binds the child views of a video list item into the fields of a NormalVideoVH, then releases
 * them. The constructor looks up each view in the source view by resource id and stores it on the
 * target, cast to the field's widget type where one is given. unbind sets the same sixteen fields
 * back to null. It needs the constructor to have run first and may succeed only once.
 */
package com.ralrarix.motorfans.modules.video.list.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.mtvideo.MTVideoView;

public class NormalVideoVH_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder so unbind can reach its fields; set to null once unbind runs, which
   * marks the bindings as cleared.
   */
  private NormalVideoVH target;

  /**
   * Must run on the UI thread; each ButterKnife lookup throws IllegalStateException if the id is
   * missing from source or the view is not the requested class.
   */
  @UiThread
  public NormalVideoVH_ViewBinding(NormalVideoVH target, View source) {
    this.target = target;

    // The quoted text only names the field in the error message raised when the lookup fails.
    target.videoFl = Utils.findRequiredViewAsType(source, R.id.item_video_wrapper, "field 'videoFl'", FrameLayout.class);
    target.mtVideoView = Utils.findRequiredViewAsType(source, R.id.item_video_view, "field 'mtVideoView'", MTVideoView.class);
    target.imgVideoCover = Utils.findRequiredViewAsType(source, R.id.item_video_img_cover, "field 'imgVideoCover'", ImageView.class);
    target.imgStart = Utils.findRequiredViewAsType(source, R.id.item_video_img_start, "field 'imgStart'", ImageView.class);
    target.imgBlur = Utils.findRequiredViewAsType(source, R.id.img_blur, "field 'imgBlur'", ImageView.class);
    // Kept as a plain View with no cast, so any view type under this id is accepted; viewInfo
    // below is looked up the same way.
    target.videoMask = Utils.findRequiredView(source, R.id.item_video_mask, "field 'videoMask'");
    target.videoInfoMask = Utils.findRequiredView(source, R.id.item_video_info_mask, "field 'videoInfoMask'");
    target.dozeProgressBar = Utils.findRequiredViewAsType(source, R.id.item_video_tiny_progress, "field 'dozeProgressBar'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.item_tv_video_title, "field 'tvTitle'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", MotorGenderView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.viewInfo = Utils.findRequiredView(source, R.id.item_video_info_ll, "field 'viewInfo'");
    target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.item_video_tv_cover_duration, "field 'tvVideoDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local so the holder can still be cleared after the field itself is
    // set to null.
    NormalVideoVH target = this.target;
    // A second unbind call finds target null and throws here, so unbind must not be repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference keeps the released item's views from being held through the
    // holder.
    target.videoFl = null;
    target.mtVideoView = null;
    target.imgVideoCover = null;
    target.imgStart = null;
    target.imgBlur = null;
    target.videoMask = null;
    target.videoInfoMask = null;
    target.dozeProgressBar = null;
    target.tvTitle = null;
    target.imgAvatar = null;
    target.imgShare = null;
    target.tvCommentCount = null;
    target.tvPraise = null;
    target.tvName = null;
    target.viewInfo = null;
    target.tvVideoDuration = null;
  }
}
