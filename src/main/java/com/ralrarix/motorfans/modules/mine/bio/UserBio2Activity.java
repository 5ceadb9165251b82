/*
 * Shows another rider's (or the signed-in user's own) profile page. A header RecyclerView and four
 * tabbed record lists sit inside a StickyNestedScrollingView, with a toolbar that fades in as the
 * header scrolls away. The activity reads the target id from the intent and builds the views, tabs
 * and toolbar menus. It then creates the presenter and requests the profile. The presenter answers
 * through the Contract.View callbacks, mainly mountDataResource for the header rows and
 * refreshBarWithBio for toolbar and follow state. EventBus events for follow, medal, login,
 * user-info and blacklist changes either reload the profile or patch the cached userBrief.
 */
package com.ralrarix.motorfans.modules.mine.bio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.log.L;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.BuryPoint;
import com.ralrarix.motorfans.burylog.BuryPointContext;
import com.ralrarix.motorfans.burylog.mine.BP_BioPage;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.event.BlackUserEvent;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.UserInfoRefreshEvent;
import com.ralrarix.motorfans.event.medal.AcquireMedalEvent;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.home.WebActivityStarter;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.medal.MedalListActivity;
import com.ralrarix.motorfans.mine.UserCenter;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.bio.bean.UserBioEntity;
import com.ralrarix.motorfans.modules.mine.bio.bean.UserBriefEntity;
import com.ralrarix.motorfans.modules.mine.bio.widget.BioInfoVH2;
import com.ralrarix.motorfans.modules.mine.bio.widget.BioInfoVO2;
import com.ralrarix.motorfans.modules.mine.bio.widget.GuestsVH2;
import com.ralrarix.motorfans.modules.mine.bio.widget.GuestsVO2;
import com.ralrarix.motorfans.modules.mine.guest.GuestHistoryActivity;
import com.ralrarix.motorfans.modules.mine.index.bean.GuestBean;
import com.ralrarix.motorfans.modules.mine.index.vh.MedalInfoVH2;
import com.ralrarix.motorfans.modules.mine.index.vh.MedalInfoVO2;
import com.ralrarix.motorfans.modules.mine.index.vh.MotorCertifyVH2;
import com.ralrarix.motorfans.modules.mine.index.vh.MotorCertifyVO2;
import com.ralrarix.motorfans.modules.mine.index.vh.RideInfoVH2;
import com.ralrarix.motorfans.modules.mine.index.vh.RideInfoVO2;
import com.ralrarix.motorfans.modules.mine.index.vh.SloganVH2;
import com.ralrarix.motorfans.modules.mine.index.vh.SloganVO2;
import com.ralrarix.motorfans.modules.mine.record.RecordType;
import com.ralrarix.motorfans.modules.mine.record.RecordsFragmentAdapter;
import com.ralrarix.motorfans.modules.mine.record.bean.PostRecordItemBean;
import com.ralrarix.motorfans.modules.report.ReportActivity;
import com.ralrarix.motorfans.modules.ride.record.TracesActivity;
import com.ralrarix.motorfans.ui.widget.StickyNestedScrollingView;
import com.ralrarix.motorfans.view.FollowStatusView;
import com.ralrarix.motorfans.view.FollowView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import osp.leobert.android.magicbox.annotations.KeepSuperState;
import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;

@KeepSuperState
@BP_BioPage
public class UserBio2Activity extends CommonActivity
        implements Contract.View, UserPublishRecordFragment.Interact {

    /**
     * Intent extra key under which startActivity stores the profile owner's id; getIntentInfo
     * reads it back with 0 as the default.
     */
    public static final String KEY_AUTHOR_ID = "target_user_id";
    private static final String HOMEPAGE_URL = "https://wap.example/myhomepage?id=";

    /**
     * These views are only usable after ButterKnife.bind in initView; touching them earlier gives
     * null.
     */
    @BindView(R.id.bio_tool_bar)
    BioToolBar bioToolBar;

    @BindView(R.id.header_rv)
    RecyclerView headerRv;

    @BindView(R.id.bio_sticky_nested_scrolling_view)
    StickyNestedScrollingView stickyNestedScrollingView;

    @BindView(R.id.nsp_sticky)
    XTabLayout xTabLayout;

    @BindView(R.id.nsp_child)
    ViewPager viewPager;

    private Contract.Presenter presenter;
    private FollowClickHandler followClickHandler;
    private RecordsFragmentAdapter pagerAdapter;
    private List<RecordsFragmentAdapter.ItemInfo> tabItems;

    private ChildInteract childInteract;

    private LoadMoreSupport loadMoreSupport;
    private FollowStatusView followStatusView;
    private OnRetryClickListener retryListener;
    private StickyNestedScrollingView.ChildViewHelper childViewHelper;


    /**
     * Id of the profile owner; 0 when the extra was absent, because getIntentInfo defaults to 0.
     */
    private int targetUserId;
    /**
     * Scroll distance in pixels over which the toolbar fades from transparent to opaque; set from
     * 125dp in initView.
     */
    private float headerThreshold;
    private boolean loaded = false;

    /**
     * Profile summary from the last successful load; null until data arrives or when the presenter
     * reports an empty result. Share, blacklist and follow logic all read it.
     */
    private @Nullable UserBriefEntity userBrief = null;

    @NonNull
    private UserBriefEntity getUserBriefOrDefault() {
        return userBrief == null ? new UserBriefEntity() : userBrief;
    }

    public static void startActivity(Context context, int authorId) {
        // Ids below 1 are ignored, so no activity starts for a missing or placeholder id.
        if (authorId < 1) {
            return;
        }
        Intent intent = new Intent(context, UserBio2Activity.class);
        intent.putExtra(KEY_AUTHOR_ID, authorId);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        targetUserId = getIntent().getIntExtra(KEY_AUTHOR_ID, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        MotorLogManager.track("P_50126");
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        reportVisit();
    }

    @Override
    protected void initView() {
        // Example: if dip2px turns 125dp into 250px, the toolbar reaches full opacity after 250px
        // of header scroll.
        headerThreshold = Utility.dip2px(context, 125F) * 1.0f;

        ButterKnife.bind(this);

        initTabs();

        // The toolbar starts fully transparent and is faded in by the header scroll listener set
        // up in initTabs.
        DisplayUtils.setAlphaAndColor(bioToolBar, R.color.c26262a, 0);
        bioToolBar.asNormal();
        bioToolBar.bringToFront();
        // Cached here because initListener attaches the follow click handler to it, and
        // refreshBarWithBio updates its status.
        followStatusView = bioToolBar.getFollowStatusView();
        followStatusView.setConfig(FollowStatusView.ShortTopicDetailType);

        //拦截点击事件
        bioToolBar.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

             }
         });

        bioToolBar.displayBack(R.drawable.ic_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bioToolBar.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Own page: only the share sheet. The bury-point context renames the sheet's
                // generic share key to this page's event and attaches the user id and a page tag
                // to it.
                if (targetUserId == IUserInfoHolder.userInfo.getUid()) {//我自己的时候
                    More.of(buildShareConfig(), new BuryPointContext() {
                        @Override
                        protected Set<BuryPoint> transferByKey(String pointKey) {
                            if ("MoreDialog_transfer_share".equals(pointKey)) {
                                return Collections.singleton(BuryPoint.normal("A_501260365"));
                            }
                            return super.transferByKey(pointKey);
                        }

                        @Override
                        public List<Pair<String, String>> createContextData(String buryPointKey) {

                            // Returns null for any key other than the page's share event, so only
                            // that event carries the extra context pairs.
                            if (TextUtils.isEmpty(buryPointKey)) return null;
                            switch (buryPointKey) {
                                case "A_501260365":
                                    return Arrays.asList(Pair.create("userid", String.valueOf(targetUserId)), Pair.create("tag", "个人主页"));
                            }
                            return null;
                        }
                    }).show(UserBio2Activity.this);
                } else {
                    // Label and icon are chosen from the black status each time the menu opens.
                    // Once onBlackSuccess or onUnBlackSuccess updates userBrief, the next tap
                    // shows the opposite action.
                    int tagDraw = getUserBriefOrDefault().getBlackStatus() == UserBriefEntity.STATUE_BLACK.STATUE_BLACKED ? R.drawable.icon_lahei_pre : R.drawable.icon_lahei;
                    String text = getUserBriefOrDefault().getBlackStatus() == UserBriefEntity.STATUE_BLACK.STATUE_BLACKED ? "移出黑名单" : "加入黑名单";
                    More.of(buildShareConfig())
                            .addAction(new More.ActionConfig(R.drawable.icon_report, "举报", new More.ActionClickListener() {
                                @Override
                                public void onClick() {
                                    // Report and blacklist both need a signed-in user; otherwise
                                    // the login screen opens and the action is dropped.
                                    if (!Utility.checkHasLogin()) {
                                        Utility.startLogin(UserBio2Activity.this);
                                        return;
                                    }
                                    ReportActivity.startActivity(
                                            UserBio2Activity.this,
                                            null, null,
                                            targetUserId,
                                            "person_detail");
                                }
                            }))
                            .addAction(new More.ActionConfig(tagDraw, text, new More.ActionClickListener() {
                                @Override
                                public void onClick() {
                                    if (!Utility.checkHasLogin()) {
                                        Utility.startLogin(UserBio2Activity.this);
                                        return;
                                    }
                                    // Passes the current status so the presenter can decide
                                    // whether to add or remove; the result comes back via
                                    // onBlackSuccess or onUnBlackSuccess.
                                    presenter.updateBlackAction(String.valueOf(targetUserId), getUserBriefOrDefault().getBlackStatus());
                                }
                            }))
                            .show(UserBio2Activity.this);
                }
            }
        });

    }

    private More.ShareConfig buildShareConfig() {
        // Sharing needs the loaded name and avatar. The title and description are the localized
        // format strings filled with the user name, and the link is the homepage prefix plus the
        // target id.
        if (null != userBrief) {
            String shareContentFmt = getString(R.string.motor_center_share_title);
            String shareContent = String.format(shareContentFmt, userBrief.getUserName());
            String desc = String.format(getString(R.string.motor_center_share_desc), userBrief.getUserName());
            return new More.ShareConfig(shareContent, desc,
                    userBrief.getAvatar(),
                    HOMEPAGE_URL + targetUserId,
                    "person_detail", targetUserId);
        } else {
            // Not loaded yet: tells the user to wait for the data and returns no config.
            OrangeToast.showToast("请等候数据加载完毕再分享！");
            return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on each resume because the signed-in account can change while this page is in
        // the background, for example after logging in from the report or edit flows.
        if (isMyself()) {
            bioToolBar.setIsMyself(true);
        } else {
            bioToolBar.setIsMyself(false);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter must exist before loadUserBio, which silently does nothing while presenter
        // is null.
        initPresenter();
        loadUserBio();
    }

    private void loadUserBio() {
        // A login uid of 0 means nobody is signed in, so null is sent as the viewer id; e.g. uid 0
        // becomes null and uid 42 becomes 42.
        int uid = getLoginUserId();
        if (null != presenter) {
            presenter.fetchUserBio(this.targetUserId, 0 == uid ? null : uid);
        }
    }

    @Override
    protected void initListener() {

        // Needs followStatusView, which initView assigns. The follow type passed here is only a
        // starting value; refreshBarWithBio overwrites it from the loaded profile.
        followClickHandler = new FollowClickHandler(targetUserId, 2, this);
        followStatusView.setOnViewClickListener(followClickHandler);

        viewPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only a real height change is forwarded, and only once a child has registered;
                // setChildInteract covers a child that registers after the layout pass.
                int vh = bottom - top;
                int oldVh = oldBottom - oldTop;
                if (vh != oldVh && null != childInteract) {
                    childInteract.helpSetMaxHeight(vh);
                }
            }
        });

        bioToolBar.setOnEditClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(UserBio2Activity.this);
                    return;
                }
                MotorLogManager.track("A_501260354");
                UserCenter.startActivity(UserBio2Activity.this.getActivity());
            }
        });

        stickyNestedScrollingView.setChildViewHelper(new StickyNestedScrollingView.ChildViewHelper() {
            @Override
            public boolean canScrollBeUp() {
                return null != childViewHelper
                        && null != stickyNestedScrollingView
                        && !stickyNestedScrollingView.isHeaderActive()
                        && childViewHelper.canScrollBeUp();
            }

            @Override
            public void helpTargetFling(int velocityY) {
                if (null != childViewHelper) {
                    childViewHelper.helpTargetFling(velocityY);
                }
            }
        });

        stickyNestedScrollingView.setOnHeaderHeightChangedListener(new StickyNestedScrollingView.onHeaderHeightChangedListener() {
            @Override
            public void onHeaderHeightChanged(int newMaxHeight, int old, View headerView, StickyNestedScrollingView container) {
                // A new header height makes the old scroll offset invalid, so the container resets
                // its scroll state.
                container.reset();
            }
        });

        xTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Logs each tab selection with the tab's visible title as the tag.
                MotorLogManager.track("A_50126001016", Pair.create("tag", String.valueOf(tab.getText()))
                );
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new UserBioPresenter(this, targetUserId);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_user_bio2;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // presenter is created in initData, so this assumes initData ran before the activity is
        // destroyed.
        presenter.onDestroy();
        super.onDestroy();
    }

    private boolean isMyself() {
        // Unlike the direct uid checks elsewhere, this also rejects id 0. A missing target id
        // therefore never counts as the user's own page, even when nobody is signed in.
        return targetUserId == IUserInfoHolder.userInfo.getUid() && targetUserId != 0;
    }

    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowPeopleEvent(FollowPeopleEvent event) {
        // Only follow changes about this profile's owner trigger a reload; events for other users
        // are ignored.
        if (event.getAuthorId() == targetUserId) {
            loadUserBio();
        }
    }

    /**
     * 荣获勋章响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcquireMedalEvent(AcquireMedalEvent event) {
        if (event.userId == targetUserId) {
            loadUserBio();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        // After signing in, the visit is reported and the profile is fetched again, so that
        // viewer-dependent data such as follow state reflects the new account.
        if (loginEvent.hasLogin) {
            reportVisit();
            loadUserBio();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoRefresh(UserInfoRefreshEvent refreshEvent) {
        if (null != refreshEvent) {
            loadUserBio();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlackUserEvent(BlackUserEvent event) {
        // Only patches the cached status; with no profile loaded yet the event is dropped, and the
        // next load brings the status.
        if (event != null && userBrief != null) {

            userBrief.setBlackStatus(event.getStatue());

        }
    }

    private int getLoginUserId() {
        return IUserInfoHolder.userInfo.getUid();
    }

    /**
     * 上报访问
     */
    private void reportVisit() {
        // No visit is recorded when viewing your own page or when not signed in (login uid 0).
        if (targetUserId == getLoginUserId() || getLoginUserId() == 0) {
            L.d("is myself or not login,ignore visit report");
        } else {
            WebApi.postVisitRecord(String.valueOf(IUserInfoHolder.userInfo.getUid()), String.valueOf(targetUserId), new MyCallBack.Empty());
        }
    }

    // region view
    @Override
    public void refreshBarWithBio(UserBioEntity userBio) {
        // An empty result clears the cache but leaves the toolbar showing whatever it last
        // displayed.
        if (null == userBio) {
            userBrief = null;
        } else {
            userBrief = userBio.getUser();
            bioToolBar.refreshData(userBio.getUser());
            if (null != userBrief) {
                // The view and the click handler both get the same follow type, so the next tap
                // acts from the state the server reported.
                followStatusView.setStatus(userBrief.getFollowType());
                followClickHandler.updateFollowType(userBrief.getFollowType());
            }
        }
    }


    @Override
    public void onLoadMoreError(OnRetryClickListener listener) {
        loadMoreSupport.showError(listener);
    }

    @Override
    public void onBlackSuccess() {
        if (null != userBrief) {
            // Sets the local flag directly instead of reloading, so the more menu switches to the
            // remove action at once.
            userBrief.setBlackStatus(1);
            OrangeToast.showToast("加入黑名单成功");
        }

    }

    @Override
    public void onUnBlackSuccess() {
        if (null != userBrief) {
            userBrief.setBlackStatus(0);
            OrangeToast.showToast("移出黑名单成功");
        }

    }

    @Override
    public void showGuests(List<GuestBean> guests) {

    }

    @Override
    public void mountDataResource(PandoraWrapperRvDataSet<DataSet.Data> dataSource) {


        // Each view-object class must be mapped to its view-holder creator before the adapter is
        // built; otherwise rows of that type cannot be created.
        registerBioInfoRelation(dataSource);
        registerMedalRelation(dataSource);
        registerRideRelation(dataSource);
        registerCertifyRelation(dataSource);
        registerGuestsRelation(dataSource);
        registerSloganRelation(dataSource);

        RvAdapter2 rvAdapter2 = new RvAdapter2<>(dataSource);
        // Binds the data set to the adapter so that later changes from the presenter reach the
        // list.
        Pandora.bind2RecyclerViewAdapter(dataSource.getDataSet(), rvAdapter2);
        headerRv.setAdapter(rvAdapter2);
        // Nested scrolling is turned off so the header list does not take scroll events from
        // StickyNestedScrollingView, which moves the whole header.
        headerRv.setNestedScrollingEnabled(false);
        headerRv.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, rows refresh in place when the profile reloads.
        headerRv.setItemAnimator(null);
    }

    private void registerBioInfoRelation(PandoraWrapperRvDataSet<DataSet.Data> dataSource) {
        dataSource.registerDVRelation(BioInfoVO2.Impl.class,
                new BioInfoVH2.Creator(new BioInfoVH2.ItemInteract() {

                }));
    }

    private void registerMedalRelation(PandoraWrapperRvDataSet<DataSet.Data> dataSource) {
        dataSource.registerDVRelation(MedalInfoVO2.Impl.class,
                new MedalInfoVH2.MarginCreator(new MedalInfoVH2.ItemInteract() {
                    @Override
                    public void navigate2MedalCenter() {
                        MotorLogManager.track("A_50126000778", Pair.create("userid", String.valueOf(targetUserId)));
                        // Opens the medal list for the profile owner, not for the viewer.
                        MedalListActivity.newInstance(getContext(), targetUserId);
                    }
                }, new int[]{
                        DisplayUtils.convertDpToPx(this, 14),
                        DisplayUtils.convertDpToPx(this, 4),
                        DisplayUtils.convertDpToPx(this, 14),
                        DisplayUtils.convertDpToPx(this, 4)}));
    }

    private void registerRideRelation(PandoraWrapperRvDataSet<DataSet.Data> dataSource) {
        dataSource.registerDVRelation(RideInfoVO2.Impl.class,
                new RideInfoVH2.Creator(new RideInfoVH2.ItemInteract() {
                    @Override
                    public void navigate2Traces() {
                        // Ride traces open only on the user's own page; on other profiles the tap
                        // does nothing.
                        if (targetUserId != IUserInfoHolder.userInfo.getUid()) {
                            return;
                        }
                        MotorLogManager.track("A_50126001015");
                        TracesActivity.startActivity(getContext(), targetUserId);
                    }

                    @Override
                    public boolean isCurrentUserPage() {
                        // Lets the ride row know whether it is on the viewer's own page.
                        return targetUserId == IUserInfoHolder.userInfo.getUid();
                    }
                }));
    }

    private void registerCertifyRelation(PandoraWrapperRvDataSet<DataSet.Data> dataSource) {
        dataSource.registerDVRelation(MotorCertifyVO2.Impl.class,
                new MotorCertifyVH2.Creator(new MotorCertifyVH2.ItemInteract() {
                    @Override
                    public void navigate2MotorCertify() {
                        MotorLogManager.track("A_50126001014", Pair.create("userid", String.valueOf(targetUserId)));
                        WebActivityStarter.startMotorAuthentication(getActivity(), String.valueOf(targetUserId), "车辆认证");
                    }
                }));
    }

    private void registerGuestsRelation(PandoraWrapperRvDataSet<DataSet.Data> dataSource) {
        dataSource.registerDVRelation(GuestsVO2.Impl.class,
                new GuestsVH2.Creator(new GuestsVH2.ItemInteract() {
                    @Override
                    public void navigate2Guests() {
                        MotorLogManager.track("A_501260366", Pair.create("userid", String.valueOf(targetUserId)));
                        GuestHistoryActivity.startActivity(getContext(), targetUserId);
                    }

                }));
    }

    private void registerSloganRelation(PandoraWrapperRvDataSet<DataSet.Data> dataSource) {
        // The slogan row is registered with no interaction callback.
        dataSource.registerDVRelation(SloganVO2.Impl2.class, new SloganVH2.CreatorForBio(null));
    }

    private void initTabs() {
        // Four record tabs, each listing one record type for the same target user.
        tabItems = Arrays.asList(
                new RecordsFragmentAdapter.ItemInfo(RecordType.TYPE_MOTION, "动态",
                        targetUserId),
                new RecordsFragmentAdapter.ItemInfo(RecordType.TYPE_STORY, "文章",
                        targetUserId),
                new RecordsFragmentAdapter.ItemInfo(RecordType.TYPE_QUESTION, "提问",
                        targetUserId),
                new RecordsFragmentAdapter.ItemInfo(RecordType.TYPE_OPINION, "回答",
                        targetUserId));
        pagerAdapter = new RecordsFragmentAdapter(getSupportFragmentManager(),
                tabItems) {
            @Override
            public Fragment getItem(int position) {
                // A new fragment is built from the tab's type, uid and title each time the pager
                // asks for a page.
                return UserPublishRecordFragment.newInstance(data.get(position).type,
                        data.get(position).uid, data.get(position).title);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all four record fragments alive, so switching tabs
        // does not rebuild them or lose their scroll positions.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        xTabLayout.setupWithViewPager(viewPager);
        xTabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.th6),
                ContextCompat.getColor(this, R.color.th2));
        xTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.th2));
        xTabLayout.setTabMode(0);

        stickyNestedScrollingView.setOnHeaderScrollChangedListener(new StickyNestedScrollingView.onHeaderScrollChangedListener() {
            @Override
            public void onHeaderScrolled(float translation, StickyNestedScrollingView view) {
                // The header moves by a negative translation, so the absolute value is the
                // distance scrolled.
                int trY = (int) Math.abs(translation);
                // Past the threshold the toolbar collapses at full opacity; below it, opacity is
                // the fraction scrolled. Example: with a 250px threshold, 100px gives 100/250 =
                // 0.4.
                if (trY > headerThreshold) {
                    bioToolBar.asCollapsed();
                    DisplayUtils.setAlphaAndColor(bioToolBar, R.color.c26262a, 1F);
                } else {
                    bioToolBar.asNormal();
                    DisplayUtils.setAlphaAndColor(bioToolBar, R.color.c26262a, trY / headerThreshold);
                }
            }
        });
    }
    // endregion

    @Override
    public void setChildViewHelper(StickyNestedScrollingView.ChildViewHelper childViewHelper) {
        // Set by the record fragment so the sticky container can ask whether the list can scroll
        // and can pass flings to it.
        this.childViewHelper = childViewHelper;
    }

    @Override
    public void setChildInteract(ChildInteract childInteract) {
        this.childInteract = childInteract;
        // Sends the current pager height right away, because the layout listener only reports
        // later changes.
        this.childInteract.helpSetMaxHeight(viewPager.getHeight());
    }

    @Override
    public void displayMotions(int type, List<PostRecordItemBean> data) {

    }

    /**
     * Adapts the follow status view's two callbacks to a single follow listener that keeps the
     * current follow type and logs follow and unfollow with the target user id.
     */
    final static class FollowClickHandler implements FollowStatusView.OnViewClickListener {

        private final FollowView.OnFollowPeopleClickListener2 listener;

        FollowClickHandler(final int targetUserId, int followType, Context context) {
            // A temporary FollowView is created only to build its inner listener; the view itself
            // is not kept.
            this.listener = Objects.requireNonNull(new FollowView(context, null))
                    .new OnFollowPeopleClickListener2(targetUserId, followType, null) {
                @Override
                protected void trackCancel(String trackId, String pageKey, String position) {
                    MotorLogManager.track("A_501260357", Pair.create("userid", String.valueOf(targetUserId)));
                }

                @Override
                protected void trackFollow(String trackId, String pageKey, String position) {
                    MotorLogManager.track("A_501260356", Pair.create("userid", String.valueOf(targetUserId)));
                }
            };
        }

        void updateFollowType(int followType) {
            // Must be called when fresh profile data arrives so the listener toggles from the
            // right state.
            this.listener.setFollowType(followType);
        }

        @Override
        public void onFollowClicked(FollowStatusView followStatusView) {
            // Follow and unfollow both go to the same onClick; the listener's stored follow type
            // decides which request it makes.
            this.listener.onClick(followStatusView);
        }

        @Override
        public void onUnFollowClicked(FollowStatusView followStatusView) {
            this.listener.onClick(followStatusView);
        }
    }
}
