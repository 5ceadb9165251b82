/*
 * Looks up 36 views of ShortTopicDetailActivity2 by id, stores them in the activity's fields, and
 * nulls all of them on unbind. Unlike the SelectGroupActivity binding it attaches no listeners, so
 * unbinding only drops references. The one-argument constructor searches the window's decor view,
 * so the activity's content view must already be set when it is called.
 */
package com.ralrarix.motorfans.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorLinkView;
import com.ralrarix.motorfans.common.ui.ScalImageView;
import com.ralrarix.motorfans.common.ui.widget.SpannableFoldTextView;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CompareSelectNestedView;
import com.ralrarix.motorfans.view.FollowView;
import com.milero.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;

public class ShortTopicDetailActivity2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; it doubles as the marker that unbind has
   * already run.
   */
  private ShortTopicDetailActivity2 target;

  @UiThread
  public ShortTopicDetailActivity2_ViewBinding(ShortTopicDetailActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view tree that contains all 36 ids, not only the decor view.
   */
  @UiThread
  public ShortTopicDetailActivity2_ViewBinding(ShortTopicDetailActivity2 target, View source) {
    this.target = target;

    // Lookups run in order and each throws when its id is missing or the view has a different
    // type; a failure part way leaves the fields above it set and the ones below it null, and no
    // binding object is returned to clear them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.tvLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'tvLogo'", TextView.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    // tabLayout is typed as the MPagerSlidingTabStrip widget and viewPager as the support
    // ViewPager; this binding does not connect the two.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", MPagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // scrollView is declared with a project view type, so the layout must place that class or a
    // subclass at this id.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CompareSelectNestedView.class);
    target.motorLinkView = Utils.findRequiredViewAsType(source, R.id.view_motor_link, "field 'motorLinkView'", MotorLinkView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // followView and vTopFollowView are two separate FollowView instances from different ids; this
    // binding does nothing to keep their state in step.
    target.followView = Utils.findRequiredViewAsType(source, R.id.followView, "field 'followView'", FollowView.class);
    target.vTopFollowView = Utils.findRequiredViewAsType(source, R.id.view_follow, "field 'vTopFollowView'", FollowView.class);
    target.folderTextview = Utils.findRequiredViewAsType(source, R.id.folder_textview, "field 'folderTextview'", SpannableFoldTextView.class);
    // The three picture slots are ScalImageView, not plain ImageView, so a layout that puts an
    // ImageView at these ids fails the cast check.
    target.vhPicGridItemPic1 = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_pic1, "field 'vhPicGridItemPic1'", ScalImageView.class);
    target.itemVideoImgStart = Utils.findRequiredViewAsType(source, R.id.item_video_img_start, "field 'itemVideoImgStart'", ImageView.class);
    target.itemVideoTvCoverDuration = Utils.findRequiredViewAsType(source, R.id.item_video_tv_cover_duration, "field 'itemVideoTvCoverDuration'", TextView.class);
    target.vhPicGridItemPic2 = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_pic2, "field 'vhPicGridItemPic2'", ScalImageView.class);
    target.vhPicGridItemPic3 = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_pic3, "field 'vhPicGridItemPic3'", ScalImageView.class);
    target.vhPicGridItemLlPics = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_ll_pics, "field 'vhPicGridItemLlPics'", LinearLayout.class);
    target.voPicSubItemNum = Utils.findRequiredViewAsType(source, R.id.vo_pic_sub_item_num, "field 'voPicSubItemNum'", TextView.class);
    target.vhPicSubItemLl = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_ll, "field 'vhPicSubItemLl'", LinearLayout.class);
    target.vhPicGridItemPicF = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_pic_f, "field 'vhPicGridItemPicF'", FrameLayout.class);
    target.imgPublish = Utils.findRequiredViewAsType(source, R.id.view_publish, "field 'imgPublish'", ImageView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.imgTitleIcon = Utils.findRequiredViewAsType(source, R.id.img_title_icon, "field 'imgTitleIcon'", ImageView.class);
    target.tvTitleLogo = Utils.findRequiredViewAsType(source, R.id.tv_title_logo, "field 'tvTitleLogo'", TextView.class);
    target.layoutTitleIcon = Utils.findRequiredViewAsType(source, R.id.layout_title_icon, "field 'layoutTitleIcon'", FrameLayout.class);
    target.imgRight2 = Utils.findRequiredViewAsType(source, R.id.img_right2, "field 'imgRight2'", ImageView.class);
    // line and vDividerView are bound as plain View without a type check, so any view class is
    // accepted at those ids.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.vSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'vSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.vNewLabelRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_label, "field 'vNewLabelRecyclerView'", RecyclerView.class);
    target.vDividerView = Utils.findRequiredView(source, R.id.divider_horizontal_wide, "field 'vDividerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortTopicDetailActivity2 target = this.target;
    // Clearing target before the fields means a second call throws at once instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here in the same order; a field added to one
    // list must also be added to the other, or the activity keeps a reference to that view after
    // unbind.
    target.tvTitle = null;
    target.container = null;
    target.tvLogo = null;
    target.layoutHead = null;
    target.imgHead = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.scrollView = null;
    target.motorLinkView = null;
    target.imgIcon = null;
    target.tvDesc = null;
    target.followView = null;
    target.vTopFollowView = null;
    target.folderTextview = null;
    target.vhPicGridItemPic1 = null;
    target.itemVideoImgStart = null;
    target.itemVideoTvCoverDuration = null;
    target.vhPicGridItemPic2 = null;
    target.vhPicGridItemPic3 = null;
    target.vhPicGridItemLlPics = null;
    target.voPicSubItemNum = null;
    target.vhPicSubItemLl = null;
    target.vhPicGridItemPicF = null;
    target.imgPublish = null;
    target.imgBack = null;
    target.txtTitle = null;
    target.imgTitleIcon = null;
    target.tvTitleLogo = null;
    target.layoutTitleIcon = null;
    target.imgRight2 = null;
    target.line = null;
    target.layoutToolbar = null;
    target.progressBar = null;
    target.vSwipeRefreshLayout = null;
    target.vNewLabelRecyclerView = null;
    target.vDividerView = null;
  }
}
