/*
 * Looks up the seven views of a VideoVH in its item view and writes them into the holder's fields,
 * then clears them again on unbind. The constructor does every lookup at once, so a missing or
 * wrongly typed view fails at creation with an IllegalStateException that names the field. Only
 * one unbind is allowed per binding: it drops the target reference first and then nulls each
 * field.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrarix.motorfans.R;

public class VideoVH_ViewBinding implements Unbinder {
  private VideoVH target;

  @UiThread
  public VideoVH_ViewBinding(VideoVH target, View source) {
    this.target = target;

    target.llContainer = Utils.findRequiredViewAsType(source, R.id.video_ll_container, "field 'llContainer'", LinearLayout.class);
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.layoutDesc = Utils.findRequiredViewAsType(source, R.id.layout_desc, "field 'layoutDesc'", RelativeLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoVH target = this.target;
    // A cleared target marks an earlier unbind, so a second call throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.flVideo = null;
    target.imgCover = null;
    target.imgPlay = null;
    target.tvDuration = null;
    target.layoutDesc = null;
    target.tvDesc = null;
  }
}
