/*
 * Looks up the player, cover, start and full screen views by id in the given root and assigns them
 * to the holder, failing on a missing id or wrong class. unbind() releases the target once, then
 * nulls the four fields.
 */
package com.ralrarix.motorfans.modules.global.vh.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.video.mini.MiniVideoView;

public class MomentMiniVideoPortraitVH_ViewBinding implements Unbinder {
  private MomentMiniVideoPortraitVH target;

  @UiThread
  public MomentMiniVideoPortraitVH_ViewBinding(MomentMiniVideoPortraitVH target, View source) {
    this.target = target;

    target.vMiniVideoView = Utils.findRequiredViewAsType(source, R.id.vh_mini_video_view, "field 'vMiniVideoView'", MiniVideoView.class);
    target.vCover = Utils.findRequiredViewAsType(source, R.id.vh_mini_video_cover, "field 'vCover'", ImageView.class);
    target.vStart = Utils.findRequiredViewAsType(source, R.id.vh_mini_video_start, "field 'vStart'", ImageView.class);
    target.vFullScreen = Utils.findRequiredViewAsType(source, R.id.vh_mini_video_full_screen, "field 'vFullScreen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentMiniVideoPortraitVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call stops at the null check above.
    this.target = null;

    target.vMiniVideoView = null;
    target.vCover = null;
    target.vStart = null;
    target.vFullScreen = null;
  }
}
