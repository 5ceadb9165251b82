/*
 * Connects a PGCEssayDetailViewImpl to the views of its layout: the constructor looks up five
 * views by id and stores them in the target's fields, and unbind later drops the target and nulls
 * those same fields, so each binding instance can be unbound only once.
 */
package com.ralrarix.motorfans.modules.detail.mvp.viewimpl;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.mtvideo.MTVideoView;

public final class PGCEssayDetailViewImpl_ViewBinding implements Unbinder {
  private PGCEssayDetailViewImpl target;

  @UiThread
  public PGCEssayDetailViewImpl_ViewBinding(PGCEssayDetailViewImpl target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, if the id is absent from
    // source or the view found is not of the given class.
    target.vhVideoFlStub = Utils.findRequiredViewAsType(source, R.id.cover_video_fl_stub, "field \'vhVideoFlStub\'", FrameLayout.class);
    target.rlFullVideoContainer = Utils.findRequiredViewAsType(source, R.id.detail_set_video_full_rl, "field \'rlFullVideoContainer\'", RelativeLayout.class);
    target.mtVideoView = Utils.findRequiredViewAsType(source, R.id.detail_set_video_mtvideo_view, "field \'mtVideoView\'", MTVideoView.class);
    target.flBar2 = Utils.findRequiredViewAsType(source, R.id.common_video_bar2, "field \'flBar2\'", FrameLayout.class);
    target.imgBack2 = Utils.findRequiredViewAsType(source, R.id.common_img_back_2, "field \'imgBack2\'", ImageView.class);
  }

  @Override
  public void unbind() {
    PGCEssayDetailViewImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind stops at the check above.
    this.target = null;

    target.vhVideoFlStub = null;
    target.rlFullVideoContainer = null;
    target.mtVideoView = null;
    target.flBar2 = null;
    target.imgBack2 = null;
  }
}
