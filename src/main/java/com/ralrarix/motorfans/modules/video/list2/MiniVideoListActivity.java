/*
 * Shows a full-screen, one-item-per-page list of short videos that starts from one moment passed
 * in through the launching Intent and plays one item at a time. initData puts that moment at index
 * 0 and starts the presenter, which is given the same data set the list displays and is asked for
 * further pages on load-more, for downloads and for login changes. EventBus events for praise,
 * collect, follow and comment update matching items in the adapter. Switching the playing item is
 * driven by locateAndDisplay, called from snap flings, scroll-idle, the Wi-Fi resume path and the
 * first load. One lifecycle delegate is reused for whichever video view is current and forwards
 * pause, resume and destroy to it.
 */
package com.ralrarix.motorfans.modules.video.list2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.zenderen.android.http.DownloadState;
import com.zenderen.android.log.L;
import com.zenderen.android.ui.CustomProgressBar;
import com.zenderen.android.ui.dialog.LoadingProgressDialog2;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.CenterToast;
import com.zenderen.android.util.NetworkUtil;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.BP_MiniVideoListPage;
import com.ralrarix.motorfans.burylog.BuryPointContext;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.event.CollectChangedEvent;
import com.ralrarix.motorfans.event.CommentSuccessEvent;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.PraisePostEvent;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.video.AbsVideoInteractActivity;
import com.ralrarix.motorfans.modules.video.VideoPriority;
import com.ralrarix.motorfans.modules.video.list2.vh.DyMiniMomentVoImpl;
import com.ralrarix.motorfans.modules.video.list2.vh.DyMiniVideoVH;
import com.ralrarix.motorfans.modules.video.list2.vh.DyMiniVideoVO;
import com.ralrarix.motorfans.modules.video.mini.AbsMiniVideoViewLifecycleDelegate;
import com.ralrarix.motorfans.modules.video.mini.IMiniVideoView;
import com.ralrarix.motorfans.modules.video.mini.MiniVideoView2;
import com.ralrarix.motorfans.net.NetStatusWatcherCompact;
import com.ralrarix.motorfans.ui.actionsheet.ActionSheet;
import com.ralrarix.motorfans.ui.actionsheet.SheetActionVO2;
import com.ralrarix.motorfans.view.medialist.InteractiveFloatBean;
import com.tencent.rtmp.TXVodPlayer;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

@KeepSuperState
@BP_MiniVideoListPage
public class MiniVideoListActivity extends AbsVideoInteractActivity implements Contract.View {
    @BindView(R.id.mini_video_list_back)
    ImageView imgBack;

    @BindView(R.id.mini_video_list_rv)
    RecyclerView recyclerView;

    @BindView(R.id.mini_video_list_more)
    View viewMore;

    @BindView(R.id.mini_video_list_ptr)
    MtPullToRefreshLayout pullToRefreshLayout;

    @BindView(R.id.mini_video_list_guide_layer)
    View guideLayer;

    /**
     * Intent extra keys; startActivity writes them and initData reads them back, so both sides
     * must use the same constants.
     */
    private static final String accessFromDetailKey = "extra_bool_access_from_detail";
    private static final String playTargetKey = "extra_seri_play_target";
    private static final String essayIdKey = "extra_str_essay_id";

    private String essayId;
    private ActionSheet actionSheet;
    private DyMiniMomentVoImpl playTarget;
    private CompositeDisposable disposables;

    private boolean accessFromDetail;
    private LoadingProgressDialog2 progressDialog;
    /**
     * Tags the trip to the permission settings screen; onActivityResult swallows results carrying
     * this code instead of passing them to super.
     */
    private final int requestCode = 0x71;
    private LoadMoreSupport loadMoreSupport;

    /**
     * Stays null until the first attachVideoView call, and is set back to null in finish.
     */
    @Nullable
    private AbsMiniVideoViewLifecycleDelegate<MiniVideoView2> lifecycleDelegate;
    private Contract.Presenter presenter;
    /**
     * Built in the constructor so it exists before initView registers the item creator and before
     * initPresenter hands it to the presenter.
     */
    private final MiniVideoMomentDataSet adapter;
    /**
     * Supplies extra key/value pairs for tracking points; only "P_60165" gets data, and only while
     * playTarget is set, otherwise the result is null.
     */
    private BuryPointContext buryPointContext = new BuryPointContext() {
        @Override
        public List<Pair<String, String>> createContextData(String buryPointId) {
            if (TextUtils.isEmpty(buryPointId)) return null;
            switch (buryPointId) {
                case "P_60165":
                    return MiniVideoListActivity.this.playTarget != null ? Arrays.asList(
                            Pair.create("reality_id", String.valueOf(MiniVideoListActivity.this.playTarget.getEssayId())),
                            Pair.create("reality_type", "essay_detail")
                    ) : null;
                default:
                    return null;
            }

        }
    };


    public MiniVideoListActivity() {
        adapter = new MiniVideoMomentDataSet();
        disposables = new CompositeDisposable();
    }

    /**
     * playTarget travels as a Serializable extra and is read back with getSerializableExtra in
     * initData. The custom transition is applied only when the context resolves to an Activity.
     */
    public static void startActivity(Context context, String essayId, boolean accessFromDetail, DyMiniMomentVoImpl playTarget) {
        Intent intent = new Intent(context, MiniVideoListActivity.class);
        intent.putExtra(accessFromDetailKey, accessFromDetail);
        intent.putExtra(playTargetKey, playTarget);
        intent.putExtra(essayIdKey, essayId);
        context.startActivity(intent);
        Activity activity = ApplicationContext.getActivityContext(context);
        if (null != activity) {
            activity.overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_fake);
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_mini_video_list;
    }

    @Override
    protected void onOrientationChanged(int getOrientation) {

    }

    @Override
    protected void initVideoView() {

    }

    @Override
    protected void initView() {

        // The guide starts hidden and appears only when the presenter calls showGuideLayer.
        hideGuideLayer();

        // Pull-to-refresh is off, so the list grows only through load-more.
        pullToRefreshLayout.setPullToRefresh(false);

        adapter.registerDVRelation(DyMiniMomentVoImpl.class, new DyMiniVideoVH.Creator(new DyMiniVideoVH.ItemInteract() {
            @Override
            public void onPraiseStateChanged(int position, int toDest) {
                // Position-based update from the view holder; the EventBus handlers further down
                // update by id instead.
                adapter.updatePraise(position, toDest);
            }

            @Override
            public void onUserFollowStatusChanged(int position, int toDest) {
                adapter.updateFollowType(position, toDest);
            }

            @Override
            public void decorFloatingViewBean(@NonNull InteractiveFloatBean bean) {
                // A list opened from a detail page does not offer another jump to the detail page
                // from the floating bar.
                bean.setCanJumpDetail(!accessFromDetail);
            }

            @Override
            public void notifyVideoStop(int position, DyMiniVideoVO vo, MiniVideoView2 view) {
                MiniVideoListActivity.this.trackVideo(
                        "动态",
                        vo.getEssayId(), vo.getVideoId(), vo.getPlaybackTimes(),
                        vo.getRawDuration());
            }

            @Override
            public void notifyVideoPlaying(int position, DyMiniVideoVO displayable, MiniVideoView2 view) {

                // The holder reports that playback really started; remembering the item lets
                // downloadVideo save it, and the view is handed to the lifecycle delegate.
                playingVo = displayable;
                playingVo.setPlayTarget(true);

                attachVideoView(view);
            }

            @Override
            public boolean needIntercept(MiniVideoView2 view, int position, @VideoPriority int priority) {
                // The position is recorded before asking the base class, so resumePlayOnWifi can
                // retry it later if playback is held back.
                MiniVideoListActivity.this.wantPlayPosition = position;
                return MiniVideoListActivity.this.needIntercept(
                        AbsVideoInteractActivity.Playable.MiniVideoPlayable.of(view),
                        priority);
            }

            @Override
            public void collectDisposable(Disposable d) {
                // Disposables collected here are cleared in onDestroy.
                disposables.add(d);
            }

            @Override
            public void notifyVideoPause(int position, DyMiniVideoVO vo, MiniVideoView2 view) {
                MiniVideoListActivity.this.trackVideo(
                        "动态",
                        vo.getEssayId(), vo.getVideoId(), vo.getPlaybackTimes(),
                        vo.getRawDuration()
                );
            }

            @Override
            public boolean isFrontend() {
                // Counts as frontend only when both this activity and the whole application are in
                // the foreground.
                return MiniVideoListActivity.this.isFrontendActivity()&& MyApplication.MotorActivityLifecycleCallbacks.isFrontedApplication();
            }
        }));
        // The data set is wrapped by RvAdapter, and that wrapper is wrapped again by
        // HeaderFooterAdapter for the load-more support.
        RvAdapter displayablePlainAdapter = new RvAdapter<>(adapter);
        loadMoreSupport = LoadMoreSupport.attachedTo(recyclerView)
                .withAdapter(new HeaderFooterAdapter(displayablePlainAdapter));
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // presenter is null until initPresenter runs from initData.
                if (presenter != null) {

                    try {
                        // 话题不需要分页
                        if ("topic_detail".equals(playTarget.type)) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    presenter.fetchNextPage();
                } else {
                    L.e(TAG, "presenter not init");
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 开启预加载
        recyclerView.getLayoutManager().setItemPrefetchEnabled(true);
        recyclerView.setAdapter(displayablePlainAdapter);

        // Snaps one item per fling and also passes the computed target to locateAndDisplay, so
        // playback switches as the fling starts rather than after it settles. A NO_POSITION result
        // (-1) is rejected by locateAndDisplay's range check.
        new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int result = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                locateAndDisplay(result, VideoPriority.NORMAL);
                return result;
            }
        }.attachToRecyclerView(recyclerView);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Direction of the last scroll delta, read when scrolling goes idle.
            boolean scrollingDown = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollingDown = dy > 0;
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // After a downward drag the last visible item is chosen, otherwise the first
                    // one. For example, with items 3 and 4 both partly on screen after scrolling
                    // down, 4 is played. A -1 from an empty list is ignored by locateAndDisplay.
                    int positionToPlay = scrollingDown ? ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition() : ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
                    locateAndDisplay(positionToPlay, VideoPriority.NORMAL);
                }

            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Defaults to true when the extra is missing, which also hides the jump-to-detail option.
        accessFromDetail = intent.getBooleanExtra(accessFromDetailKey, true);
        essayId = intent.getStringExtra(essayIdKey);
        if (TextUtils.isEmpty(essayId)) {
            // After initData, getEssayId yields "0" rather than null or empty.
            essayId = "0";
        }
        playTarget = (DyMiniMomentVoImpl) intent.getSerializableExtra(playTargetKey);
        // With no opening item there is nothing to show; returning here skips initPresenter, so
        // presenter stays null and the null-guarded callers do nothing.
        if (playTarget == null) {
            finish();
            return;
        }
        playTarget.setPlayTarget(true);
        // The opening item gets priority 3 and is placed at index 0. This must happen before
        // locateAndDisplay(0, VideoPriority.USER), which passes its guard because playPosition is
        // still -1.
        playTarget.setPriority(VideoPriority.USER);
        adapter.appendData(playTarget);
        // Tracked after playTarget is set, so buryPointContext can attach its essay id.
        buryPointContext.track("P_60165");
        initPresenter();
        locateAndDisplay(0, VideoPriority.USER);
    }

    @Override
    protected void initListener() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        guideLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    // Reports that the guide was dismissed by a tap, before hiding it.
                    presenter.onSwipeInteractLearned();
                }
                hideGuideLayer();
            }
        });

        viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new sheet is built on every tap; its single action has index 0 and saves the
                // current video.
                actionSheet = ActionSheet.newBuilder(MiniVideoListActivity.this)
                        .actions(SheetActionVO2.Impl.of("保存到相册"))
                        .actionListener(new ActionSheet.OnActionTriggeredListener() {
                            @Override
                            public void onActionTriggered(ActionSheet sheet, int index, SheetActionVO2 sheetActionVO) {
                                sheet.dismiss();
                                if (index == 0) {
                                    // The download itself starts only from the permission's
                                    // onGranted callback.
                                    MotorLogManager.track("A_60165000920");
                                    requestStoragePermission();
                                }
                            }
                        }).build();
                actionSheet.enableBroken();
                actionSheet.show();
            }
        });
    }

    private void downloadVideo() {
        // Prefers the item whose playback has started. It falls back to the opening item when
        // playingVo is null, for example right after locateAndDisplay cleared it.
        DyMiniVideoVO target = playingVo == null ? playTarget : playingVo;
        if (target != null && presenter != null) presenter.download(target);
    }

    private void requestStoragePermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        MiniVideoListActivity.this.downloadVideo();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // When permission is denied, a dialog offers to open the settings screen.
                        // The negative button only closes it, and the positive one starts settings
                        // with requestCode.
                        new CommonDialog(MiniVideoListActivity.this,
                                null,
                                "保存视频需要存储权限，前去设置？",
                                "不了",
                                "设置",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AndPermission.with(MiniVideoListActivity.this)
                                                .runtime()
                                                .setting()
                                                .start(requestCode);
                                    }
                                })
                                .showDialog();
                    }
                })
                .start();
    }

    @Override
    public void initPresenter() {
        // Needs playTarget from initData and loadMoreSupport from initView to be set already.
        presenter = new MiniVideoListPresenter(this, adapter);
        // 话题不需要分页
        if ("topic_detail".equals(playTarget.type)) {
            // Topic lists skip the first fetch and the brief-info query, and load-more is marked
            // the same way noMoreData does it.
            loadMoreSupport.setNoMore(false);
        } else {
            presenter.fetchNextPage();
            presenter.queryArticleBriefInfo(playTarget.id);
        }
    }


    /**
     * Posted by showGuideLayer and removed in onDestroy; both checks cover a run after the views
     * are gone or after the user has already hidden the guide.
     */
    private Runnable hideGuideRunnable = new Runnable() {
        @Override
        public void run() {
            if (guideLayer == null) {
                return;
            }
            if (guideLayer.getVisibility() == View.VISIBLE) {
                hideGuideLayer();
            }
        }
    };

    @Override
    public void endLoadMore() {
        loadMoreSupport.endLoadMore();
    }

    @Override
    public void noMoreData() {
        loadMoreSupport.setNoMore(false);
    }

    @Override
    public void showGuideLayer() {
        guideLayer.setVisibility(View.VISIBLE);
        guideLayer.bringToFront();
        // 10 * 1000 ms, so the guide hides itself after ten seconds if it is still visible.
        guideLayer.postDelayed(hideGuideRunnable, 10 * 1000);// 自动消失

    }

    @Override
    public void hideGuideLayer() {
        guideLayer.setVisibility(View.GONE);
    }

    /**
     * playPosition is the index last chosen for playback, -1 before the first switch;
     * wantPlayPosition is the index a holder last asked to play through needIntercept.
     */
    private int playPosition = -1;
    private int wantPlayPosition = -1;

    @Nullable
    private DyMiniVideoVO playingVo;

    /**
     * Tracks stats for the previous item, records the new position and moves the play-target flag.
     * It stops and detaches the current view, scrolls, and marks the new item with the given
     * priority before rebinding. For example, flinging from 2 to 3 tracks item 2, sets
     * playPosition to 3, stops item 2's view and marks item 3 NORMAL. A holder then starts item 3
     * and calls notifyVideoPlaying.
     */
    private void locateAndDisplay(int positionToPlay, @VideoPriority int priority) {

        Log.d("tmsg", "try2LocateAndDisplay:" + positionToPlay + " hol is null  " + (playingVo == null));

        // Out-of-range positions and the position already playing are no-ops, so repeated snap and
        // idle events for one item do not restart it.
        if (positionToPlay >= adapter.getCount() || positionToPlay < 0 || playPosition == positionToPlay) {
            return;
        }

        MotorLogManager.track("A_60165000735");

        // Before the first switch, playPosition is -1 and index 0 is used, so the first call
        // reports the opening item.
        int lastPlayExposurePos = this.playPosition < 0 ? 0 : this.playPosition;

        // A failure while tracking is only logged, so it cannot block the switch.
        try {
            DyMiniMomentVoImpl lastVideo = adapter.getMomentAt(lastPlayExposurePos);
            if (null != lastVideo) {
                trackVideo("动态", lastVideo.getEssayId(), lastVideo.getVideoId(), lastVideo.getPlaybackTimes(), lastVideo.getRawDuration());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        playPosition = positionToPlay;


        if (null != playingVo) playingVo.setPlayTarget(false);

        // reset data set position
        adapter.setPlayTargetAt(positionToPlay);

        // Stays null until the holder for the new item reports notifyVideoPlaying.
        playingVo = null;

        if (lifecycleDelegate != null) {
            IMiniVideoView hol = lifecycleDelegate.getVideoView();
            if (hol != null) {
                hol.clearStateListener();
                hol.stopPlay(true);
            }
        }

        // Keeps the delegate but points it at no view until the next holder attaches its own.
        attachVideoView(null);

        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(positionToPlay);
        }

        DyMiniVideoVO item = adapter.getItem2(positionToPlay);
        if (item != null) {
            item.setPlayTarget(true);
            item.setPriority(priority);
        }
        // Rebinding lets the holders see the new play-target flag and priority.
        adapter.notifyChanged();

    }

    /**
     * The first call creates the delegate around the given view, which may be null. Later calls
     * stop the previous view if it differs and is playing, then point the delegate at the new one.
     */
    private void attachVideoView(MiniVideoView2 targetVideoHolder) {
        if (lifecycleDelegate == null) {
            lifecycleDelegate = new AbsMiniVideoViewLifecycleDelegate<MiniVideoView2>(targetVideoHolder) {

                @Override
                protected void onContextResume(Context context, TXVodPlayer player) {
                    // On returning to the page, a player that is not playing is retried through
                    // the Wi-Fi path.
                    if (null != player && !player.isPlaying()) {

                        resumePlayOnWifi();
                    }

                }

                @Override
                protected void onContextPause(Context context, TXVodPlayer player) {
                    // do nothing
                }
            };
        } else {
            MiniVideoView2 lastVideoView = lifecycleDelegate.getVideoView();

            if (lastVideoView != null) {
                if (!lastVideoView.equals(targetVideoHolder) && lastVideoView.isPlaying()) {
                    lastVideoView.stopPlay(true);
                }
            }

            lifecycleDelegate.delegate(targetVideoHolder);

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) presenter.onStart();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) presenter.onPause();

        if (lifecycleDelegate != null) {
            // Uses the same delegate for whichever view is current, so pausing needs no knowledge
            // of the playing position.
            lifecycleDelegate.onPause(context);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) presenter.onResume();

        if (lifecycleDelegate != null) {
            lifecycleDelegate.onResume(context);
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEventEvent(LoginEvent event) {
        // presenter is null when initData finished early.
        if (event == null || presenter == null) {
            return;
        }
        if (event.hasLogin) {
            presenter.onUserLogin(IUserInfoHolder.userInfo.getUid());
        } else {
            presenter.onUserLogout();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraiseChangedEvent(PraisePostEvent event) {
        if (event == null) return;
        // Matched by detail id across the whole list, unlike the position-based update from the
        // holder callback.
        adapter.updatePraise(event.detailId, event.praiseState);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectChangedEvent(CollectChangedEvent event) {
        if (event == null) return;
        adapter.updateCollectState(event.detailId, event.collectState);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowPeopleEvent(FollowPeopleEvent event) {
        if (event == null) return;

        adapter.updateFollowType(event.getAuthorId(), event.getFollowType());
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSuccessEvent(CommentSuccessEvent event) {
        // Events without data are ignored; otherwise the reply count of the matching article goes
        // up by one.
        if (event == null || event.data == null) return;

        adapter.incrementReplyCount(event.articleId);

    }


    @Override
    public String getEssayId() {
        return essayId;
    }


    @Override
    public void onDownloading(DownloadState state) {
        // Created lazily on the first progress event and reused until showDownloadMessage discards
        // it.
        if (progressDialog == null) {
            progressDialog = new LoadingProgressDialog2(this);
            progressDialog.setContent("正在保存到本地");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.getProgressBar().setBarTextGenerator(new CustomProgressBar.BarTextGenerator() {
                @Override
                public String generateText(CustomProgressBar bar, long progress, long max) {
                    // A zero total gives "0%" and avoids dividing by zero; otherwise the long math
                    // gives a whole percentage, for example 3,000,000 of 12,000,000 yields 25%.
                    if (max == 0) {
                        return "0%";
                    }

                    else {
                        return progress * 100 / max + "%";
                    }
                }
            });
        }

        // Progress values are applied on every call; an exception here is only logged and the
        // dialog is still shown.
        try {
            progressDialog.getProgressBar().setMaxValue(state.getTotalSize());
            progressDialog.getProgressBar().setProgress(state.getDownloadSize());
        } catch (Exception e) {
            e.printStackTrace();

        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void showDownloadMessage(@Nullable String text) {
        // The dialog is dismissed and dropped, so the next download builds a fresh one; null or
        // empty text, as passed by dismissLoadingDialog, shows no toast.
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = null;
        if (!TextUtils.isEmpty(text)) CenterToast.showToast2(text);
    }

    @Override
    public void onDownloadFailure() {
        showDownloadMessage("视频下载失败");
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
        showDownloadMessage(null);
    }

    @Override
    public void onDownloadSuccess() {
        showDownloadMessage("保存成功，请到系统相册查看");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        MotorLogManager.getInstance().updateLog("A_60165000729");

        // The exit animation mirrors the enter animation set in startActivity.
        overridePendingTransition(R.anim.activity_fake, R.anim.activity_bottom_out);
    }

    @Override
    public void finish() {
        super.finish();
        if (lifecycleDelegate != null) {
            // Nulling here means onDestroy skips a second onDestroy call when finish ran first.
            lifecycleDelegate.onDestroy(this);
            lifecycleDelegate = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending auto-hide of the guide.
        guideLayer.removeCallbacks(hideGuideRunnable);

        if (null != lifecycleDelegate) lifecycleDelegate.onDestroy(this);
        if (null != disposables) {
            disposables.clear();
        }

        EventBus.getDefault().unregister(this);
        if (presenter != null) presenter.onDestroy();
        super.onDestroy();
    }

    // 从权限设置页返回的结果不交给父类处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other codes go to super; a result coming back from the settings screen does nothing, so
        // the user has to choose save again.
        if (requestCode != this.requestCode) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
    }

    @Override
    public void onNetWorkChanged(int lastNetWork, int currentNetWork) {
        // Only a change to Wi-Fi while this activity is in front triggers a retry.
        if (currentNetWork == NetworkUtil.WIFI) {
            if (!isFrontendActivity()) return;

            resumePlayOnWifi();

        }

    }

    /**
     * Runs on the UI thread because it touches the adapter and the RecyclerView, and it checks
     * Wi-Fi again at run time. If wantPlayPosition already equals playPosition, locateAndDisplay
     * returns early. For example, with both at 2, only setPlayTargetAt(2) and the extra
     * notifyChanged rebind the item so its holder can start it.
     */
    private void resumePlayOnWifi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!NetStatusWatcherCompact.isWifi()) {
                    return;
                }

            /*
             * 用户回到此页面，之前设置等待播放wifi
             * */
                if (wantPlayPosition >= 0 && wantPlayPosition < adapter.getCount()) {
                    adapter.setPlayTargetAt(wantPlayPosition);
                    locateAndDisplay(wantPlayPosition, VideoPriority.NORMAL);
                    if (playPosition == wantPlayPosition) {
                        adapter.notifyChanged();
                    }
                } else {
                    L.d(TAG, "wantPlayPos is negative");
                }

            }
        });

    }

}
