/*
 * Shows the detail page of a short topic and the lists of posts under it. The topic id and short
 * type come from the intent. initData asks the presenter for the detail, and the presenter answers
 * through showTopicDetail or showTopicDetailFailed. A loaded detail is kept in topicDetail and
 * fills the header: background, logo, follow buttons, counts, intro, up to three media slots, a
 * link card and tag labels. It also creates the tabbed pager of post lists on first load. Most
 * click and event handlers read topicDetail, so they do nothing until a detail has arrived. A
 * scroll listener fades in the toolbar, moves the follow button between header and toolbar, and
 * stops the outer scroll once the tab strip nears the top.
 */
package com.ralrarix.motorfans.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.log.L;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OnSingleClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.MoYouShouFragment;
import com.ralrarix.motorfans.common.MotorLinkView;
import com.ralrarix.motorfans.common.base.SimpleOnPageChangeListener;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.checkable.jobs.MissingMobileCheckJob;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.ui.ScalImageView;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.ui.share.MoreEvent;
import com.ralrarix.motorfans.common.ui.widget.ImageActivity;
import com.ralrarix.motorfans.common.ui.widget.SpannableFoldTextView;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.ConstantUtil;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.edit.po.ActivityPublishData;
import com.ralrarix.motorfans.edit.po.MotionPublishData;
import com.ralrarix.motorfans.edit.po.MotorMomentPublishData;
import com.ralrarix.motorfans.event.travel.FollowShortTopicEvent;
import com.ralrarix.motorfans.group.adapter.ShortTopicDetailPagerAdapter;
import com.ralrarix.motorfans.group.list.ShortTopicFollowListActivity;
import com.ralrarix.motorfans.group.mvp.ShortTopicDetailContract;
import com.ralrarix.motorfans.group.mvp.ShortTopicDetailPresenter;
import com.ralrarix.motorfans.group.vo.GroupEntity;
import com.ralrarix.motorfans.group.vo.ShortTopicDetailVo;
import com.ralrarix.motorfans.group.widget.ShortTopicVH2;
import com.ralrarix.motorfans.group.widget.ShortTopicVO2;
import com.ralrarix.motorfans.home.KiddingLabelActivity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.MissingMobileFacade;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CompareSelectNestedView;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.detail.bean.LabelOrCircleEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicDetailRequestEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.report.ReportActivity;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.ugc.media.edit.VideoPlayActivity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.motorfans.view.FollowView;
import com.milero.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import osp.leobert.android.magicbox.annotations.KeepSuperState;
import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

@KeepSuperState
public class ShortTopicDetailActivity2 extends CommonActivity implements ShortTopicDetailContract.View {

    /**
     * Intent extra keys; startActivity writes the id and short type under these, and getIntentInfo
     * reads them back.
     */
    private final static String ARGS_ID_KEY = "ARGS_ID";
    private final static String ARGS_TYPE_KEY = "ARGS_TYPE";
    private final static String ARGS_SHORT_TYPE_KEY = "args_short_type";

    /**
     * Topic id as text from the intent. It is parsed with Integer.valueOf or CommonUtil.toInt in
     * several places, so it is expected to hold a decimal integer.
     */
    String topicId;
    /**
     * Short type sent with the detail request, the pager adapter, the follow views and the share
     * config; getIntentInfo replaces an empty extra with "0".
     */
    String shortType = "0";

    /**
     * Null until showTopicDetail receives a non-null detail; onFollowShortTopicEvent later changes
     * its followType and fans in place.
     */
    ShortTopicDetailVo topicDetail;
    ShortTopicDetailPresenter presenter;
    /**
     * Created once by the first setHeadViewInfo call, so a reload refreshes the header without
     * replacing the pager's fragments.
     */
    ShortTopicDetailPagerAdapter pagerAdapter;

    /**
     * Builds the intent with the id and short type, and starts the activity only when some
     * activity resolves it.
     */
    public static void startActivity(Context context, String sid, String shortType) {
        Intent starter = new Intent(context, ShortTopicDetailActivity2.class);
        starter.putExtra(ARGS_ID_KEY, sid);
        starter.putExtra(ARGS_SHORT_TYPE_KEY, shortType);
        if (starter.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(starter);
        }
    }

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.layout_toolbar)
    RelativeLayout layoutToolbar;

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.img_right2)
    ImageView imgRight2;

    @BindView(R.id.view_publish)
    ImageView imgPublish;

    /**
     * Three picture slots that show the first image or video cover of the first three media items
     * of the topic.
     */
    @BindView(R.id.vh_pic_grid_item_pic1)
    ScalImageView vhPicGridItemPic1;

    @BindView(R.id.vh_pic_grid_item_pic2)
    ScalImageView vhPicGridItemPic2;

    @BindView(R.id.vh_pic_grid_item_pic3)
    ScalImageView vhPicGridItemPic3;

    /**
     * Counter row shown over the slots only when the topic has more than three media items.
     */
    @BindView(R.id.vo_pic_sub_item_num)
    TextView voPicSubItemNum;

    @BindView(R.id.vh_pic_sub_item_ll)
    LinearLayout vhPicSubItemLl;

    @BindView(R.id.vh_pic_grid_item_pic_f)
    FrameLayout vhPicGridItemPicF;

    @BindView(R.id.vh_pic_grid_item_ll_pics)
    LinearLayout vhPicGridItemLlPics;


    /**
     * Follow button in the toolbar. The scroll listener shows it in place of the header's
     * followView once that button is scrolled under the toolbar.
     */
    @BindView(R.id.view_follow)
    FollowView vTopFollowView;

    /**
     * Play icon and duration label, made visible only when the first media item is a video.
     */
    @BindView(R.id.item_video_img_start)
    ImageView itemVideoImgStart;

    @BindView(R.id.item_video_tv_cover_duration)
    TextView itemVideoTvCoverDuration;

    @BindView(R.id.folder_textview)
    SpannableFoldTextView folderTextview;

    @BindView(R.id.view_motor_link)
    MotorLinkView motorLinkView;

    @BindView(R.id.container)
    FrameLayout container;

    @BindView(R.id.img_head)
    ImageView imgHead;

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout vSwipeRefreshLayout;

    @BindView(R.id.layout_title_icon)
    FrameLayout layoutTitleIcon;

    @BindView(R.id.img_title_icon)
    ImageView imgTitleIcon;

    @BindView(R.id.tv_title_logo)
    TextView tvTitleLogo;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.img_icon)
    ImageView imgIcon;

    @BindView(R.id.tv_logo)
    TextView tvLogo;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;

    /**
     * Follow button inside the header; updateFollowState keeps it in step with vTopFollowView.
     */
    @BindView(R.id.followView)
    FollowView followView;

    /**
     * Outer scroll container. The scroll listener turns its own scrolling on and off through
     * setNeedScroll, depending on where the tab strip sits.
     */
    @BindView(R.id.scrollView)
    CompareSelectNestedView scrollView;

    @BindView(R.id.tab_layout)
    MPagerSlidingTabStrip tabLayout;

    @BindView(R.id.line)
    View line;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.recyclerView_label)
    RecyclerView vNewLabelRecyclerView;

    /**
     * Divider under the header, hidden by setHeadViewInfo when the topic has no tags, intro, media
     * or link.
     */
    @BindView(R.id.divider_horizontal_wide)
    View vDividerView;

    /**
     * Fills the tag label list from topicDetail.tags, or hides it when there is no detail or no
     * tags.
     */
    private void setupLabelList() {
        if (topicDetail != null && !Check.isListNullOrEmpty(topicDetail.tags)) {
            vNewLabelRecyclerView.setVisibility(View.VISIBLE);
            // The Flexbox manager wraps labels left to right into rows. Refusing both scroll
            // directions keeps the list from scrolling by itself inside the outer scroll view.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext()) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            vNewLabelRecyclerView.setLayoutManager(layoutManager);
            // A new data set and adapter are built on each call. LabelOrCircleEntity items are
            // mapped to ShortTopicVH2 holders before setData, so each item has a holder type when
            // the list binds.
            PandoraRealRvDataSet dataSet = new PandoraRealRvDataSet<>(Pandora.real());
            RvAdapter2 adapter = new RvAdapter2(dataSet);
            vNewLabelRecyclerView.setAdapter(adapter);
            dataSet.registerDVRelation(LabelOrCircleEntity.class, new ShortTopicVH2.Creator(new ShortTopicVH2.ItemInteract() {
                @Override
                public void navigate2TopicDetail(int position, ShortTopicVO2 vo) {
                    // Tracks the label tap with its id, then opens the label page with the id and
                    // the type parsed to an int.
                    MotorLogManager.track("A_60168000953", new Pair<String, String>("id", "" + vo.getId()));
                    KiddingLabelActivity.newInstance(getContext(), vo.getId(), CommonUtil.toInt(vo.getType()));
                }
            }));
            dataSet.setData(topicDetail.tags);
        } else {
            vNewLabelRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the topic id and short type from the launching intent; an empty or missing short type
     * falls back to "0".
     */
    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        if (getIntent() != null) {
            this.topicId = getIntent().getStringExtra(ARGS_ID_KEY);
            this.shortType = getIntent().getStringExtra(ARGS_SHORT_TYPE_KEY);
            this.shortType = TextUtils.isEmpty(this.shortType) ? "0" : this.shortType;
        }
    }

    /**
     * Creates the presenter first so that initData finds it. It then puts the toolbar into its
     * unscrolled look: fully transparent, no title icon, white back and more icons over the header
     * image.
     */
    @Override
    protected void initView() {
        this.initPresenter();
        layoutToolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // mutate() keeps this drawable's alpha change from reaching other users of the same
        // drawable state. The scroll listener later raises alpha from 0 up to 255.
        layoutToolbar.getBackground().mutate().setAlpha(0);
        line.setVisibility(View.GONE);
        layoutTitleIcon.setVisibility(View.GONE);
        imgBack.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_back_white));
        imgRight2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.nav_more_white));
        // Determinate bar whose value and visibility setPubProgress drives during a publish.
        progressBar.setIndeterminate(false);
        progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progress_bar_states));

        imgBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View view) {
                onBackPressed();
            }
        });
        imgRight2.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View view) {
                // Reports the tap, then opens the more sheet. The sheet uses getShareConfig, which
                // is null before the detail loads, plus an extra report action.
                BuriedPointUtil.upData(101003, "" + topicId, "short_topic");
                More.of(getShareConfig(), new MoreEvent("A_60168000756", "", Pair.create("tag", String.valueOf(topicId))))
                        .addAction(new More.ActionConfig(R.drawable.icon_report, "举报", new More.ActionClickListener() {
                            @Override
                            public void onClick() {
                                //举报需要先登录
                                if (!Utility.checkHasLogin()) {
                                    Utility.startLogin(context);
                                    return;
                                }
                                ReportActivity.startActivity(context, null, null, Integer.valueOf(topicId), "short_topic");
                            }
                        }))
                        .show(context);
            }
        });

        // Runs after the next layout pass so the heights are measured. The pager gets the scroll
        // viewport height minus the tab strip and 44dp of toolbar, plus 1. For example, 2000 - 120
        // - 132 (44dp at density 3) + 1 = 1749 px. The null checks cover views already released
        // when the runnable runs.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (viewPager == null || scrollView == null || tabLayout == null) return;
                ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                layoutParams.height = scrollView.getHeight() - tabLayout.getHeight() - Utility.dip2px(44) + 1;
                L.d("test", "mViewPager height" + layoutParams.height);
                viewPager.setLayoutParams(layoutParams);
            }
        });
        vSwipeRefreshLayout.setColorSchemeColors(Color.BLACK);
    }

    /**
     * Shows the loading state and requests the detail with the topic id, the current user's uid
     * and the short type. If the presenter is missing, nothing is requested.
     */
    @Override
    protected void initData(Bundle savedState) {
        if (presenter != null) {
            showLoadingView();
            presenter.queryShortTopicDetail(new TopicDetailRequestEntity.Builder()
                    .sid(String.valueOf(topicId))
                    .uid(String.valueOf(IUserInfoHolder.userInfo.getUid()))
                    .shortType(shortType)
                    .build());
        }
    }

    /**
     * onStart can run many times in one lifetime. Registering an already registered subscriber
     * with EventBus throws, so registration is guarded. onDestroy unregisters.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initListener() {
        try {
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                //状态栏高度
                final int statusBarHeight = DisplayUtils.getStatusBarHeight(context);
                //toolbar高度
                final int toolbarHeightPx = DisplayUtils.convertDpToPx(context, 44);
                //Y轴滑动阈值
                final int scrollThreshold = statusBarHeight + (int) (1.5 * toolbarHeightPx);
                //Y轴总共偏移量
                int totalScrolled;

                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The listener sums per-event deltas into totalScrolled instead of reading
                    // scrollY directly. The fade, title and follow-button choices below all use
                    // that sum.
                    final int distanceY = scrollY - oldScrollY;
                    totalScrolled += distanceY;
                    //follow距离顶部的距离，滑动多少距离是盖过follow,这边判断显示没关注和已关注
                    float fY = followView.getY();
                    // followView.getY() is its position inside its parent. Once the summed scroll
                    // plus 14dp reaches it, the header button counts as covered, and the toolbar
                    // button is shown in its place.
                    if ((totalScrolled + Utility.dip2px(14)) >= fY) {
                        followView.setVisibility(View.GONE);
                        vTopFollowView.setVisibility(View.VISIBLE);
                    } else {
                        vTopFollowView.setVisibility(View.GONE);
                        followView.setVisibility(View.VISIBLE);
                    }
                    L.d("onScrollChange --- distanceY=" + distanceY + "  totalY =" + totalScrolled + " scrollY -->" + scrollY + " followviewY -->" + fY);
                    //滑动距离占title - toolbar 总距离的百分比值，由于透明度是0~255，根据百分比设置渐变背景
                    int progress = Math.abs((int) ((Float.valueOf(totalScrolled + "") / Float.valueOf(scrollThreshold + "")) * 255));
                    // A positive delta means the content moves up. The floating publish button
                    // hides, and the toolbar becomes opaque with dark icons and the topic title
                    // once the threshold is passed.
                    if (distanceY > 0) {
                        //向上滑
                        imgPublish.setVisibility(View.GONE);
                        //滑动距离滑过toolbar
                        if (totalScrolled > scrollThreshold) {
                            L.d("向上滑 滑动距离超过 progress---" + progress);
                            //如果滑动距离大于阈值直接设置颜色为最大值
                            layoutToolbar.getBackground().mutate().setAlpha(255);
                            imgBack.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_back));
                            imgRight2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.nav_more));
                            //头像和浮动标题
                            if (topicDetail != null) txtTitle.setText(CommonUtil.isNull(topicDetail.title));
                            layoutTitleIcon.setVisibility(View.VISIBLE);
                        } else {
                            //根据滑动距离设置progress，产生渐变效果
                            layoutToolbar.getBackground().mutate().setAlpha(progress);
                        }
                    } else {
                        // A zero or negative delta shows the publish button again. Below the
                        // threshold the toolbar fades with progress; at or above it, it stays
                        // opaque with dark icons.
                        imgPublish.setVisibility(View.VISIBLE);
                        //向下滑 滑动距离未滑过toolbar
                        if (totalScrolled < scrollThreshold) {
                            L.d("向下滑 滑动距离未超过 ---");
                            //根据滑动距离设置progress，产生渐变效果
                            layoutToolbar.getBackground().mutate().setAlpha(progress);
                            // Near the top the toolbar goes back to its initial look: no title, no
                            // icon, white icons. With a threshold of 222, progress stays under 20
                            // only while the sum is below 18 px (17 gives 19, 18 gives 20).
                            if (progress < 20) {
                                txtTitle.setText("");
                                layoutTitleIcon.setVisibility(View.GONE);
                                imgBack.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_back_white));
                                imgRight2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.nav_more_white));
                            }
                        } else {
                            layoutToolbar.getBackground().mutate().setAlpha(255);
                            imgBack.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_back));
                            imgRight2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.nav_more));
                        }
                    }

                    // Checks where the tab strip is in the window. When its top reaches 88dp or
                    // less, the outer view stops its nested scroll and is told not to scroll, so
                    // the pager's lists take over. Below that line, outer scrolling is turned back
                    // on.
                    int[] location = new int[2];
                    tabLayout.getLocationInWindow(location);
                    int y = location[1];
                    L.d("tabY --" + y);
                    if (y <= Utility.dip2px(88)) {
                        scrollView.stopNestedScroll();
                        scrollView.setNeedScroll(false);
                    } else {
                        scrollView.setNeedScroll(true);
                    }
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        imgPublish.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View view) {
                publishMotion();
            }
        });
        // On every tab change, scrolls the outer view to an offset computed the same way as the
        // pager height in initView. It then logs the tab name for the first two tabs; other
        // positions are not logged.
        tabLayout.setOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                int y = scrollView.getHeight() - tabLayout.getHeight() - Utility.dip2px(44) + 1;
                scrollView.scrollTo(0, y);
                switch (position) {
                    case 0:
                        MotorLogManager.getInstance().updateLog("A_60168000753", Pair.create("tag", "最新发布"));
                        break;
                    case 1:
                        MotorLogManager.getInstance().updateLog("A_60168000753", Pair.create("tag", "最新回复"));
                        break;
                    default:
                        break;
                }
            }
        });

        // Opens the follower list only when there is a topic id, a loaded detail and at least one
        // fan.
        tvDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(topicId) && topicDetail != null && topicDetail.fans > 0) {
                    ShortTopicFollowListActivity.startActivity(getContext(),
                            CommonUtil.toInt(topicId),
                            shortType);
                }
            }
        });

        // Pull-to-refresh is handled by the current page. If that page is a MoYouShouFragment its
        // refresh runs; otherwise, or before the pager exists, the spinner stops at once.
        // notifyRefreshComplete is what stops it after a page refresh.
        vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MotorLogManager.track("S_00000000000067");
                if (pagerAdapter == null || viewPager == null) {
                    vSwipeRefreshLayout.setRefreshing(false);
                    return;
                }
                Fragment fragment = pagerAdapter.getFragmentByPosition(viewPager.getCurrentItem());
                if (fragment instanceof MoYouShouFragment) {
                    ((MoYouShouFragment) fragment).refresh();
                } else {
                    vSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Creates the presenter only once, so repeated calls keep the same instance.
     */
    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new ShortTopicDetailPresenter(this);
        }
    }

    /**
     * Clears any loading or error view first. A null detail leaves the previous topicDetail and
     * header unchanged.
     */
    @Override
    public void showTopicDetail(ShortTopicDetailVo detail) {
        this.dismissStateView();
        if (detail != null) {
            this.topicDetail = detail;
            setHeadViewInfo();
        }
    }

    /**
     * Builds the whole header from topicDetail and can be called again after a reload. Only the
     * pager adapter and tab binding are limited to the first call; Integer.valueOf(topicId) there
     * needs a numeric id.
     */
    public void setHeadViewInfo() {
        if (topicDetail == null) return;
        if (pagerAdapter == null) {
            pagerAdapter = new ShortTopicDetailPagerAdapter(getSupportFragmentManager(), Integer.valueOf(topicId),
                    topicDetail.title, shortType);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setViewPager(viewPager);
        }
        // The background is center-cropped and cached on disk as both source and transformed
        // image.
        GlideApp.with(this)
                .load(GlideUrlFactory.webp(topicDetail.background))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterCrop())
                .into(imgHead);
        tvTitle.setText(topicDetail.title);
        // The same logo logic fills the large header icon and the small toolbar icon.
        setTopicLogo(imgIcon, tvLogo);
        setTopicLogo(imgTitleIcon, tvTitleLogo);
        updateFollowState();
        // Shows views and fans, each formatted by Transformation.getViewCount, in the follow2
        // string; onFollowShortTopicEvent rewrites this line when the fan count changes.
        tvDesc.setText(String.format(getString(R.string.motor_view_motion_follow2),
                Transformation.getViewCount(topicDetail.view),
                Transformation.getViewCount(topicDetail.fans)));
        if (TextUtils.isEmpty(topicDetail.intro)) {
            folderTextview.setVisibility(View.GONE);
        } else {
            folderTextview.setVisibility(View.VISIBLE);
            folderTextview.setText(topicDetail.intro);
            folderTextview.setTextColor(ContextCompat.getColor(context, R.color.colorTextFirst));
        }

        // Media slots are hidden when there is no media. Otherwise slot 1 uses item 0, slot 2 item
        // 1 and slot 3 item 2, each only if the item exists and is not null.
        if (Check.isListNullOrEmpty(topicDetail.mediaInfo)) {
            vhPicGridItemPicF.setVisibility(View.GONE);
        } else {
            vhPicGridItemPicF.setVisibility(View.VISIBLE);
            try {
                // The counter shows the total number of media items, not how many are hidden; five
                // items show getViewCount(5).
                if (topicDetail.mediaInfo.size() > 3) {
                    vhPicSubItemLl.setVisibility(View.VISIBLE);
                    voPicSubItemNum.setText(Transformation.getViewCount(topicDetail.mediaInfo.size()));
                } else {
                    vhPicSubItemLl.setVisibility(View.GONE);
                }
                // Final so the slot click listeners can capture it. Every listener opens the
                // viewer on this same combined list.
                final List<ImageEntity> imageList = new ArrayList<>();

                // Joins the images of every media item, in order, into one list for the
                // full-screen viewer. The index passed on click is the position of the slot's first
                // image in this combined list.
                for (ContentBean dataBean : topicDetail.mediaInfo) {
                    //拼凑用于查看大图imageList
                    imageList.addAll(dataBean.images);
                }

                if (topicDetail.mediaInfo.get(0) != null) {
                    // Type "2" items show their first image in slot 1, with the video overlay
                    // hidden. A tap opens the viewer at index 0, where item 0's images start.
                    if ("2".equals(topicDetail.mediaInfo.get(0).type)) {
                        itemVideoImgStart.setVisibility(View.GONE);
                        itemVideoTvCoverDuration.setVisibility(View.GONE);
                        ImageLoader.Factory.with(vhPicGridItemPic1)
                                .custom(vhPicGridItemPic1)
                                .load(GlideUrlFactory.webp(topicDetail.mediaInfo.get(0).images.get(0).imgUrl))
                                .placeholder(DayNightDao.getPlaceHolderId())
                                .fallback(DayNightDao.getPlaceHolderId())
                                .error(DayNightDao.getPlaceHolderId())
                                .transforms(new CenterCrop())
                                .into(vhPicGridItemPic1);
                        vhPicGridItemPic1.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void onClicked(View view) {
                                MotorLogManager.getInstance().updateLog("A_60168000892");
                                ImageActivity.startSelf(context, vhPicGridItemPic1, imageList, 0);
                            }
                        });

                    } else if ("6".equals(topicDetail.mediaInfo.get(0).type)) {
                        //视频
                        itemVideoImgStart.setVisibility(View.VISIBLE);
                        // Type "6" items show their cover image with a play icon and a mm:ss
                        // duration. Items of other types leave slot 1 as it was.
                        itemVideoTvCoverDuration.setVisibility(View.VISIBLE);
                        // Duration is whole seconds split with / and %. For example, 125 gives
                        // "02:05" and 3725 gives "62:05", since minutes are not capped at 59. A
                        // fixed locale keeps the digits ASCII.
                        int duration = CommonUtil.toInt(topicDetail.mediaInfo.get(0).duration);
                        String strMinutes = String.format(Locale.CHINA, "%02d", duration / 60);
                        String strSeconds = String.format(Locale.CHINA, "%02d", duration % 60);
                        ImageLoader.Factory.with(vhPicGridItemPic1)
                                .custom(vhPicGridItemPic1)
                                .load(GlideUrlFactory.webp(topicDetail.mediaInfo.get(0).img))
                                .placeholder(DayNightDao.getPlaceHolderId())
                                .fallback(DayNightDao.getPlaceHolderId())
                                .error(DayNightDao.getPlaceHolderId())
                                .transforms(new CenterCrop())
                                .into(vhPicGridItemPic1);
                        itemVideoTvCoverDuration.setText(strMinutes + ":" + strSeconds);
                        // Only the play icon opens the player, using the item's link and cover;
                        // the picture itself gets no click listener in this branch.
                        itemVideoImgStart.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void onClicked(View view) {
                                VideoPlayActivity.newInstance(context, topicDetail.mediaInfo.get(0).link, topicDetail.mediaInfo.get(0).img);
                            }
                        });
                    }

                }

                // Slot 2 always loads the first image of item 1, whatever its type. Its tap opens
                // the viewer at the position where item 1's images start in the combined list.
                if (topicDetail.mediaInfo.size() > 1 && topicDetail.mediaInfo.get(1) != null) {
                    ImageLoader.Factory
                            .with(vhPicGridItemPic2)
                            .custom(vhPicGridItemPic2)
                            .load(GlideUrlFactory.webp(topicDetail.mediaInfo.get(1).images.get(0).imgUrl))
                            .placeholder(DayNightDao.getPlaceHolderId())
                            .fallback(DayNightDao.getPlaceHolderId())
                            .error(DayNightDao.getPlaceHolderId())
                            .transforms(new CenterCrop())
                            .into(vhPicGridItemPic2);

                    // With image counts [3, 2, ...], item 1 starts at index 3 and item 2 at index
                    // 5.
                    final int pic2Index = firstImageIndex(topicDetail.mediaInfo, 1);
                    vhPicGridItemPic2.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onClicked(View view) {
                            MotorLogManager.getInstance().updateLog("A_60168000892");
                            ImageActivity.startSelf(context, vhPicGridItemPic2, imageList, pic2Index);
                        }
                    });
                }

                // Same as slot 2, for item 2.
                if (topicDetail.mediaInfo.size() > 2 && topicDetail.mediaInfo.get(2) != null) {
                    ImageLoader.Factory
                            .with(vhPicGridItemPic3)
                            .custom(vhPicGridItemPic3)
                            .load(GlideUrlFactory.webp(topicDetail.mediaInfo.get(2).images.get(0).imgUrl))
                            .placeholder(DayNightDao.getPlaceHolderId())
                            .fallback(DayNightDao.getPlaceHolderId())
                            .error(DayNightDao.getPlaceHolderId())
                            .transforms(new CenterCrop())
                            .into(vhPicGridItemPic3);

                    final int pic3Index = firstImageIndex(topicDetail.mediaInfo, 2);
                    vhPicGridItemPic3.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onClicked(View view) {
                            MotorLogManager.getInstance().updateLog("A_60168000892");
                            ImageActivity.startSelf(context, vhPicGridItemPic3, imageList, pic3Index);
                        }
                    });
                }

            } catch (Exception e) {
                // Any exception, for example from an item whose images list is empty, is only
                // logged. Slots set up before it keep their state, and later slots are left unset.
                e.printStackTrace();
            }
        }
        // Only the first link is shown on the card. Its special click listener just tracks the tap
        // with the topic id.
        if (topicDetail != null && !Check.isListNullOrEmpty(topicDetail.link)) {
            motorLinkView.setVisibility(View.VISIBLE);
            motorLinkView.setLinkData(topicDetail.link.get(0));
            motorLinkView.setOnClickListenerSpecial(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MotorLogManager.track("A_60168000751",
                            Pair.create("tag", String.valueOf(topicId)));
                }
            });
        } else {
            motorLinkView.setVisibility(View.GONE);
        }
        setupLabelList();
        // The divider is hidden only when all four header sections are empty. This method never
        // makes it visible again.
        if (Check.isListNullOrEmpty(topicDetail.tags) &&
                TextUtils.isEmpty(topicDetail.intro) &&
                Check.isListNullOrEmpty(topicDetail.mediaInfo) &&
                Check.isListNullOrEmpty(topicDetail.link)) {
            vDividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Without a logo, shows the default icon with the first character of the trimmed title on top.
     * For example, "  Moto" gives "M". The catch covers a title that is only spaces, where
     * substring(0, 1) on "" throws. With a logo, the text is hidden and the image is loaded
     * center-cropped with 16 px rounded corners.
     */
    private void setTopicLogo(ImageView img, TextView imgTxt) {
        if (TextUtils.isEmpty(topicDetail.logo)) {
            img.setImageResource(R.drawable.icon_topic_default);
            imgTxt.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(topicDetail.title)) {
                imgTxt.setText("");
            } else {
                try {
                    imgTxt.setText(topicDetail.title.trim().substring(0, 1));
                } catch (Exception e) {
                    imgTxt.setText("");
                }
            }
        } else {
            imgTxt.setVisibility(View.GONE);
            GlideApp.with(this).load(GlideUrlFactory.webp(topicDetail.logo))
                    .transforms(new CenterCrop(), new RoundedCorners(16))
                    .placeholder(R.drawable.icon_topic_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // On a failed load, the same first-character text is shown over the
                            // placeholder; an empty or blank title gives "".
                            imgTxt.setText(TextUtils.isEmpty(topicDetail.title) || topicDetail.title.trim().isEmpty()
                                    ? "" : topicDetail.title.trim().substring(0, 1));
                            imgTxt.setVisibility(View.VISIBLE);
                            // Returning false lets Glide go on with its normal failure and success
                            // handling.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(img);
        }
    }

    /**
     * Group data for the publish screens; Integer.valueOf needs a numeric topicId and topicDetail
     * must be loaded.
     */
    private GroupEntity buildGroupEntity() {
        return new GroupEntity(Integer.valueOf(topicId), topicDetail.title, shortType);
    }

    /**
     * Sums the image counts of the items before `item`, which gives the combined-list index of
     * that item's first image. Item 0 gives 0 without reading the list.
     */
    private int firstImageIndex(List<ContentBean> mediaInfo, int item) {
        int index = 0;
        for (int i = 0; i < item; i++) {
            index += mediaInfo.get(i).images.size();
        }
        return index;
    }

    /**
     * Does nothing before the detail loads. Otherwise it tracks the tap and runs the login check,
     * then the missing-mobile check. The callback runs only if both pass, and topicDetail is
     * checked again there. The first link's relationType picks the editor: "car_detail" opens the
     * vehicle editor with title, id and image; "activity" opens the activity editor with the link
     * and group; anything else, an empty type or no link opens a blank moment editor.
     */
    public void publishMotion() {
        if (topicDetail == null) return;
        MotorLogManager.track("A_60168000752",
                Pair.create("id", String.valueOf(topicId)),
                Pair.create("tag", String.valueOf(topicId)));
        CheckableJobs.getInstance()
                .next(new HasLoginCheckJob(getActivity(), true))
                .next(new MissingMobileCheckJob(MissingMobileFacade.FORBID_PUBLISH_CONTENT, getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override
                    public void onAllCheckLegal() {
                        if (topicDetail == null) return;

                        if (Check.isListNullOrEmpty(topicDetail.link)) {
                            //话题下发布空白Moment
                            QuickPublishActivity.newMotionPublish(getContext(), new MotionPublishData(buildGroupEntity()));
                        } else {
                            List<ContentBean> list = topicDetail.link;
                            final ContentBean value = list.get(0);
                            if (TextUtils.isEmpty(value.relationType)) {
                                //内容关联数据，但是relationType为空，跳转空白的Moment编辑发布页
                                QuickPublishActivity.newMotionPublish(getContext(), new MotionPublishData(buildGroupEntity()));
                            } else {
                                switch (value.relationType) {
                                    case "car_detail":
                                        //跳转车系页发表图文文章（带车系/车型）
                                        QuickPublishActivity.newMotorPublish(getContext(),
                                                new MotorMomentPublishData(topicDetail.title, value.id, value.img));
                                        break;
                                    case "activity":
                                        //跳转【活动/专题图文】页面
                                        QuickPublishActivity.newActivityPublish(getContext(),
                                                new ActivityPublishData(value, buildGroupEntity()));
                                        break;
                                    default:
                                        //其他relationType，跳转空白的Moment编辑发布页
                                        QuickPublishActivity.newMotionPublish(getContext(), new MotionPublishData(buildGroupEntity()));
                                        break;
                                }
                            }
                        }
                    }
                }).start();
    }

    /**
     * Both follow views get the topic id, short type and current followType. Only followType 1
     * (followed) and 0 (not followed) change their appearance; other values leave the buttons as
     * they were.
     */
    private void updateFollowState() {
        followView.addShortTopicListener(topicDetail.id, shortType, topicDetail.followType);
        vTopFollowView.addShortTopicListener(topicDetail.id, shortType, topicDetail.followType);
        if (topicDetail.followType == 1) {
            followView.setStatusFollowInShortTopicDetail();
            vTopFollowView.setStatusFollow();
        } else if (topicDetail.followType == 0){
            followView.setStatusUnFollowInShortTopicDetail();
            vTopFollowView.setStatusUnFollow();
        }
    }

    /**
     * Returns null before the detail loads. The share image is the logo if it starts with "http",
     * else the background if that does, else the default share logo. Empty intro text is replaced
     * with a default share string.
     */
    public More.ShareConfig getShareConfig() {
        if (topicDetail != null) {
            String logo;
            if (!TextUtils.isEmpty(topicDetail.logo) && topicDetail.logo.startsWith("http")) {
                logo = topicDetail.logo;
            } else if (!TextUtils.isEmpty(topicDetail.background) && topicDetail.background.startsWith("http")) {
                logo = topicDetail.background;
            } else {
                logo = ConstantUtil.SHARE_LOGO_URL;
            }
            String content = topicDetail.intro;
            if (TextUtils.isEmpty(content)) {
                content = getString(R.string.short_topic_detail_default_share_content);
            }
            return new More.ShareConfig(topicDetail.title
                    , content
                    , logo
                    , String.format("https://wap.share-host.example/topic-homepage?id=%1$s&relatedType=%2$s&share=true", topicDetail.id, shortType)
                    , "short_topic"
                    , topicDetail.id
            );
        }
        return null;
    }

    /**
     * Runs on the main thread, and only for the event whose id equals this topic's parsed id.
     * Status 0 counts as unfollow and any other value as follow, so fans moves by one. For
     * example, 10 becomes 11 on follow and 9 on unfollow. Only unfollows are tracked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowShortTopicEvent(FollowShortTopicEvent event){
        if (topicDetail != null && event.getId() == Integer.valueOf(topicId).intValue()){
            topicDetail.followType = event.getStatus();
            updateFollowState();
            int delta = (topicDetail.followType == 0) ? -1 : 1;
            topicDetail.fans += delta;
            tvDesc.setText(String.format(getString(R.string.motor_view_motion_follow2),
                    Transformation.getViewCount(topicDetail.view),
                    Transformation.getViewCount(topicDetail.fans)));

            //埋点
            if (topicDetail.followType == 0){
                MotorLogManager.track("S_00000000000051", Pair.create("tag", String.valueOf(topicId)));
            }

        }
    }

    /**
     * While publishing, shows the bar at the given progress and hides it at exactly 100, so 99
     * stays visible and 100 hides. When not publishing, the bar is hidden whatever the progress.
     */
    public void setPubProgress(int progress, boolean publishing) {
        if (publishing) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces any shown state with an error view bound to the container, showing the message and
     * a no-data image. Retry sends the same request as initData, without showing the loading view
     * first.
     */
    @Override
    public void showTopicDetailFailed(String errMessage) {
        this.dismissStateView();
        stateView = StateView.bind(container);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                presenter.queryShortTopicDetail(new TopicDetailRequestEntity.Builder()
                        .sid(String.valueOf(topicId))
                        .uid(String.valueOf(IUserInfoHolder.userInfo.getUid()))
                        .shortType(shortType)
                        .build());
            }
        });
        stateView.showError();
        stateView.setErrorViewStyle(errMessage, R.drawable.qsy_no_data);
    }

    /**
     * Stops event delivery and releases the presenter before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (presenter != null)
            presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Stops the swipe spinner if it is running; safe to call when no refresh is active.
     */
    public void notifyRefreshComplete() {
        if (vSwipeRefreshLayout != null) {
            if (vSwipeRefreshLayout.isRefreshing()) {
                vSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * After a publish, moves to the first tab unless it is already selected.
     */
    public void notifyPublishSuccess() {
        if(viewPager.getCurrentItem() == 0) return;
        viewPager.setCurrentItem(0);
    }

    /**
     * Lets other code show or hide the floating publish button; the scroll listener also changes
     * it on each scroll event.
     */
    public void displayPublishIcon(boolean display){
        if(display){
            imgPublish.setVisibility(View.VISIBLE);
        }else {
            imgPublish.setVisibility(View.GONE);
        }
    }

    /**
     * Layout that supplies every view bound above.
     */
    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_short_topic_detail;
    }


}
