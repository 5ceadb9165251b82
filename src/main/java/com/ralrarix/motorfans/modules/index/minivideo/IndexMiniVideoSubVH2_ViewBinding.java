/*
 * Connects the mini-video card's view fields to the inflated layout. The constructor looks up each
 * view by resource id and stores it in the holder's package-private fields. unbind clears those
 * fields again. Each instance serves one holder, and unbind works only once: it drops its target
 * and throws on a second call.
 */
package com.ralrarix.motorfans.modules.index.minivideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.CircleImageView;

public class IndexMiniVideoSubVH2_ViewBinding implements Unbinder {
  private IndexMiniVideoSubVH2 target;

  @UiThread
  public IndexMiniVideoSubVH2_ViewBinding(IndexMiniVideoSubVH2 target, View source) {
    this.target = target;

    target.miniVideoSubCover = Utils.findRequiredViewAsType(source, R.id.mini_video_sub_cover, "field 'miniVideoSubCover'", ImageView.class);
    target.miniVideoSubAvatar = Utils.findRequiredViewAsType(source, R.id.mini_video_sub_avatar, "field 'miniVideoSubAvatar'", CircleImageView.class);
    target.miniVideoSubName = Utils.findRequiredViewAsType(source, R.id.mini_video_sub_name, "field 'miniVideoSubName'", TextView.class);
    target.miniVideoSubTime = Utils.findRequiredViewAsType(source, R.id.mini_video_sub_time, "field 'miniVideoSubTime'", TextView.class);
    target.miniVideoSubAuthor = Utils.findRequiredViewAsType(source, R.id.mini_video_sub_author, "field 'miniVideoSubAuthor'", FrameLayout.class);
    target.miniVideoSubContent = Utils.findRequiredViewAsType(source, R.id.mini_video_sub_content, "field 'miniVideoSubContent'", TextView.class);
    target.vMiniVideoContainer = Utils.findRequiredViewAsType(source, R.id.mini_video2_container, "field 'vMiniVideoContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexMiniVideoSubVH2 target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of nulling the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the holder's references to the views; subclasses overriding
    // unbind must call this one.
    target.miniVideoSubCover = null;
    target.miniVideoSubAvatar = null;
    target.miniVideoSubName = null;
    target.miniVideoSubTime = null;
    target.miniVideoSubAuthor = null;
    target.miniVideoSubContent = null;
    target.vMiniVideoContainer = null;
  }
}
