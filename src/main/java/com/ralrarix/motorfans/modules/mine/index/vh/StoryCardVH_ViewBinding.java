/*
 * Looks up the two image views of a StoryCardVH in its item view, assigns them to the holder's
 * fields, and clears them again on unbind.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class StoryCardVH_ViewBinding implements Unbinder {
  private StoryCardVH target;

  @UiThread
  public StoryCardVH_ViewBinding(StoryCardVH target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or is not an ImageView, so the layout must contain
    // both views.
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.vh_story_pic, "field 'imgPic'", ImageView.class);
    target.imgVideoHnit = Utils.findRequiredViewAsType(source, R.id.vh_story_video, "field 'imgVideoHnit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryCardVH target = this.target;
    // A second unbind fails fast here instead of running again on a cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPic = null;
    target.imgVideoHnit = null;
  }
}
