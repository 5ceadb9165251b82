/*
 * Binds the view fields of a DetailViewBusiness to views found under a root view, and later clears
 * them. The constructor looks up each view id under source and assigns the result to the matching
 * field on target. unbind sets every one of those fields back to null and drops the reference to
 * target. A binding can be cleared only once: a second unbind call throws IllegalStateException.
 */
package com.ralrarix.motorfans.modules.detail.mvp.viewimpl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.detail.view.DetailToolbar;
import com.ralrarix.motorfans.ui.widget.rv.sticky.FakeStickyHeaderContainer;
import com.ralrarix.mtvideo.MTVideoView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class DetailViewBusiness_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; that null is what marks the binding as
   * already cleared.
   */
  private DetailViewBusiness target;

  /**
   * Must run on the UI thread. Each required lookup throws an exception naming the quoted field if
   * the id is missing from source or the view has the wrong type, so the layout must contain all
   * of these ids.
   */
  @UiThread
  public DetailViewBusiness_ViewBinding(DetailViewBusiness target, View source) {
    this.target = target;

    target.editComment = Utils.findRequiredViewAsType(source, R.id.input_comment, "field 'editComment'", EditText.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.id_commit, "field 'tvCommit'", TextView.class);
    target.layoutInputComment = Utils.findRequiredViewAsType(source, R.id.layout_input_comment, "field 'layoutInputComment'", LinearLayout.class);
    target.layoutBottomBar = Utils.findRequiredViewAsType(source, R.id.layout_bottom_bar, "field 'layoutBottomBar'", RelativeLayout.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    // simpleAuthorBarView and layoutContent are the only optional lookups. They stay null when the
    // layout lacks those ids, so callers must null-check them, as showDetailEmpty does for
    // layoutContent.
    target.simpleAuthorBarView = Utils.findOptionalViewAsType(source, R.id.simpleAuthorBarView, "field 'simpleAuthorBarView'", SimpleAuthorBarView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", DetailToolbar.class);
    target.layoutContent = Utils.findOptionalViewAsType(source, R.id.layout_content, "field 'layoutContent'", FrameLayout.class);
    target.commentsHeaderContainer = Utils.findRequiredViewAsType(source, R.id.comments_sticky_header_container, "field 'commentsHeaderContainer'", FakeStickyHeaderContainer.class);
    // Kept as a plain View: only its presence is checked, not its type.
    target.commentsHeaderView = Utils.findRequiredView(source, R.id.comments_sticky_header, "field 'commentsHeaderView'");
    target.slidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.details_sliding_layout, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
    target.rvComments = Utils.findRequiredViewAsType(source, R.id.details_rv_comments, "field 'rvComments'", RecyclerView.class);
    target.rlFullVideoContainer = Utils.findRequiredViewAsType(source, R.id.detail_set_video_full_rl, "field 'rlFullVideoContainer'", RelativeLayout.class);
    target.mtVideoView = Utils.findRequiredViewAsType(source, R.id.detail_set_video_mtvideo_view, "field 'mtVideoView'", MTVideoView.class);
    target.flBar2 = Utils.findRequiredViewAsType(source, R.id.common_video_bar2, "field 'flBar2'", FrameLayout.class);
    target.imgBack2 = Utils.findRequiredViewAsType(source, R.id.common_img_back_2, "field 'imgBack2'", ImageView.class);
  }

  /**
   * Subclasses that override this must call it, so the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    DetailViewBusiness target = this.target;
    // Copies the field into a local before the check, so a second call fails fast instead of
    // nulling fields on a target that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the exception above.
    this.target = null;

    // Nulls every field the constructor set, the optional ones included, so target keeps no view
    // references after unbinding.
    target.editComment = null;
    target.tvCommit = null;
    target.layoutInputComment = null;
    target.layoutBottomBar = null;
    target.tvStar = null;
    target.recyclerView = null;
    target.tvShare = null;
    target.tvPraise = null;
    target.tvCommentCount = null;
    target.tvComment = null;
    target.simpleAuthorBarView = null;
    target.toolbar = null;
    target.layoutContent = null;
    target.commentsHeaderContainer = null;
    target.commentsHeaderView = null;
    target.slidingUpPanelLayout = null;
    target.rvComments = null;
    target.rlFullVideoContainer = null;
    target.mtVideoView = null;
    target.flBar2 = null;
    target.imgBack2 = null;
  }
}
