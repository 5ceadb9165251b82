/*
 * Looks up the views of MotorDetailActivity2 under a root view, assigns them to the activity's
 * fields, and attaches one click handler on the score area that calls onScoreClick; unbind nulls
 * every field and detaches that handler. Every lookup is required, so a missing id, or a view that
 * is not an instance of the requested class, throws during construction with the quoted field name
 * in the message. Apart from the target, only the clicked view is kept, since no activity field
 * holds it.
 */
package com.ralrarix.motorfans.cars;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.cars.view.LoopSwitchView;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CompareSelectNestedView;
import com.ralrarix.motorfans.ui.widget.marquee.SimpleMarqueeView;
import com.ralrarix.motorfans.view.CondensedTextView;
import com.ralrarix.motorfans.view.FollowView;
import com.ralrarix.motorfans.view.NumBadge;
import com.ralrarix.wanmt.R;
import com.milero.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;

public class MotorDetailActivity2_ViewBinding implements Unbinder {
  private MotorDetailActivity2 target;

  /**
   * The view_score area; the activity has no field for it, so this is the only reference unbind
   * can use to remove its click listener.
   */
  private View scoreView;

  @UiThread
  public MotorDetailActivity2_ViewBinding(MotorDetailActivity2 target) {
    // Resolves against the whole window's decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotorDetailActivity2_ViewBinding(MotorDetailActivity2 target,
      View source) {
    this.target = target;

    // Reused only for the click target at the end, while the plain field lookups go straight into
    // the fields.
    View view;
    // This id comes from com.ralrarix.wanmt.R while every other id here comes from com.ralrarix.motorfans.R,
    // so the layout must carry ids from both resource classes.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'imgBack'", ImageView.class);
    target.idTitle = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.id_title, "field 'idTitle'", TextView.class);
    // Cast to CompareSelectNestedView, so the layout must place that custom class at scrollView or
    // construction fails.
    target.scrollView = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.scrollView, "field 'scrollView'", CompareSelectNestedView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.text_title, "field 'textTitle'", TextView.class);
    target.textPriceDesc = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.text_price_desc, "field 'textPriceDesc'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.text_price, "field 'textPrice'", TextView.class);
    // FollowView, NumBadge, LoopSwitchView and the other project widgets below are cast the same
    // way, so each layout view must be that widget class or a subclass of it.
    target.textFollow = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.text_follow, "field 'textFollow'", FollowView.class);
    target.imgMotor = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.img_motor, "field 'imgMotor'", ImageView.class);
    target.textPicNum = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.text_pic_num, "field 'textPicNum'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.textVideoNum = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.text_video_num, "field 'textVideoNum'", TextView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.img_share, "field 'imgShare'", ImageView.class);
    target.layoutToolbarTransparent = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.layout_toolbar_transparent, "field 'layoutToolbarTransparent'", RelativeLayout.class);
    target.tvConfigDesc = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.tv_config_desc, "field 'tvConfigDesc'", TextView.class);
    target.tvAgencyDesc = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.tv_agency_desc, "field 'tvAgencyDesc'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.tv_score, "field 'tvScore'", CondensedTextView.class);
    // This binding only stores tabLayout and viewPager; nothing here links the strip to the pager.
    target.tabLayout = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.tab_layout, "field 'tabLayout'", MPagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // Requested as a TextView, so the view at img_pk_bottom must be a TextView or a subclass of
    // it.
    target.imgPkBottom = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.img_pk_bottom, "field 'imgPkBottom'", TextView.class);
    target.pkNumBottom = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.pk_num_bottom, "field 'pkNumBottom'", NumBadge.class);
    target.tvDiscuss = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.tv_discuss, "field 'tvDiscuss'", TextView.class);
    target.autoTextView = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.autoTextView, "field 'autoTextView'", LoopSwitchView.class);
    // The field tvBrandBottom is filled from the img_brand_bottom id, so a rename in the layout or
    // in the code must keep this pairing.
    target.tvBrandBottom = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.img_brand_bottom, "field 'tvBrandBottom'", TextView.class);
    target.layoutDiscuss = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.layout_discuss, "field 'layoutDiscuss'", LinearLayout.class);
    target.layoutAsk = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.layout_ask, "field 'layoutAsk'", FrameLayout.class);
    target.vAskPriceTV = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.tv_ask_price, "field 'vAskPriceTV'", TextView.class);
    target.motorInfoMarqueeBargain = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.motor_info_marquee_bargain, "field 'motorInfoMarqueeBargain'", SimpleMarqueeView.class);
    target.motorInfoFlBargain = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.motor_info_fl_bargain, "field 'motorInfoFlBargain'", RelativeLayout.class);
    target.motorInfoTvTrail = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.motor_info_tv_trail, "field 'motorInfoTvTrail'", TextView.class);
    target.motorInfoRlTrail = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.motor_info_rl_trail, "field 'motorInfoRlTrail'", RelativeLayout.class);
    target.vOutSideTV = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.tv_outside, "field 'vOutSideTV'", TextView.class);
    // Typed only as ViewGroup, so any container class in the layout satisfies this lookup.
    target.layout_special_offer = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.layout_special_offer, "field 'layout_special_offer'", ViewGroup.class);
    target.vAgencyTrailTV = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.tv_agency_trail, "field 'vAgencyTrailTV'", TextView.class);
    target.vAddrTV = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.tv_addr, "field 'vAddrTV'", TextView.class);
    // Fetched without a cast because only the click matters here, and the description names just
    // the method.
    view = Utils.findRequiredView(source, com.ralrarix.motorfans.R.id.view_score, "method 'onScoreClick'");
    scoreView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a fast double tap runs onScoreClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorDetailActivity2 target = this.target;
    // Throws on a second call, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding stops referencing the activity, and the local copy
    // is used for the nulling below.
    this.target = null;

    // Each bound field is nulled so the activity no longer holds references into the old view
    // tree.
    target.imgBack = null;
    target.idTitle = null;
    target.scrollView = null;
    target.textTitle = null;
    target.textPriceDesc = null;
    target.textPrice = null;
    target.textFollow = null;
    target.imgMotor = null;
    target.textPicNum = null;
    target.tv_comment = null;
    target.textVideoNum = null;
    target.imgShare = null;
    target.layoutToolbarTransparent = null;
    target.tvConfigDesc = null;
    target.tvAgencyDesc = null;
    target.tvScore = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.imgPkBottom = null;
    target.pkNumBottom = null;
    target.tvDiscuss = null;
    target.autoTextView = null;
    target.tvBrandBottom = null;
    target.layoutDiscuss = null;
    target.layoutAsk = null;
    target.vAskPriceTV = null;
    target.motorInfoMarqueeBargain = null;
    target.motorInfoFlBargain = null;
    target.motorInfoTvTrail = null;
    target.motorInfoRlTrail = null;
    target.vOutSideTV = null;
    target.layout_special_offer = null;
    target.vAgencyTrailTV = null;
    target.vAddrTV = null;

    // Removing the listener drops the view's reference to the anonymous listener, which captures
    // the activity.
    scoreView.setOnClickListener(null);
    scoreView = null;
  }
}
