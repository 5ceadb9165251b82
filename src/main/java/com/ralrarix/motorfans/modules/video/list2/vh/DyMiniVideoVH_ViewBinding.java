/*
 * Connects the four view fields of DyMiniVideoVH to views found by id in the item's root view, and
 * clears them again on unbind.
 */
package com.ralrarix.motorfans.modules.video.list2.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.video.mini.MiniVideoView2;
import com.ralrarix.motorfans.view.medialist.InteractiveFloatView;

public class DyMiniVideoVH_ViewBinding implements Unbinder {
  private DyMiniVideoVH target;

  @UiThread
  public DyMiniVideoVH_ViewBinding(DyMiniVideoVH target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has the wrong type, with a message
    // naming the field.
    target.miniVideoView = Utils.findRequiredViewAsType(source, R.id.dy_mini_video_view, "field 'miniVideoView'", MiniVideoView2.class);
    target.infoFloatView = Utils.findRequiredViewAsType(source, R.id.dy_mini_video_info, "field 'infoFloatView'", InteractiveFloatView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.dy_mini_video_cover, "field 'imgCover'", ImageView.class);
    target.imgStart = Utils.findRequiredViewAsType(source, R.id.dy_mini_video_start, "field 'imgStart'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DyMiniVideoVH target = this.target;
    // Unbinding works only once; the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.miniVideoView = null;
    target.infoFloatView = null;
    target.imgCover = null;
    target.imgStart = null;
  }
}
