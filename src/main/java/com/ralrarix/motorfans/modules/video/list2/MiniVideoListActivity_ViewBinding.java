/*
 * Binds the views of the mini video list screen onto fields of MiniVideoListActivity, then clears
 * them again. The one-argument constructor looks views up under the activity window's decor view
 * and passes it to the two-argument constructor, which fills five fields by resource id. unbind
 * may be called only once, because a second call finds no target and throws.
 */
package com.ralrarix.motorfans.modules.video.list2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;

public class MiniVideoListActivity_ViewBinding implements Unbinder {
  private MiniVideoListActivity target;

  @UiThread
  public MiniVideoListActivity_ViewBinding(MiniVideoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiniVideoListActivity_ViewBinding(MiniVideoListActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is not under source. The typed lookups also
    // throw if the view is not of the given class, while the last two fields take a plain View.
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mini_video_list_ptr, "field 'pullToRefreshLayout'", MtPullToRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mini_video_list_rv, "field 'recyclerView'", RecyclerView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.mini_video_list_back, "field 'imgBack'", ImageView.class);
    target.guideLayer = Utils.findRequiredView(source, R.id.mini_video_list_guide_layer, "field 'guideLayer'");
    target.viewMore = Utils.findRequiredView(source, R.id.mini_video_list_more, "field 'viewMore'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MiniVideoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields means any later unbind fails the null check
    // above instead of touching the activity again.
    this.target = null;

    target.pullToRefreshLayout = null;
    target.recyclerView = null;
    target.imgBack = null;
    target.guideLayer = null;
    target.viewMore = null;
  }
}
