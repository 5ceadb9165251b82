/*
 * Shows a paged feed for one category tag in a RecyclerView, mixing video cards, two kinds of ad
 * rows and an optional category header row. The presenter first loads a cached page keyed by the
 * category's relatedid, and showCacheEnd then starts the network fetch. showNetTasks replaces the
 * data on page 1 or appends it on later pages, advances pageIndex, and writes page 1 back to the
 * cache. Playback goes through requestPlayAt and tryPlayAt, one lifecycle delegate that follows
 * the current video view, and needIntercept, which allows play only in the foreground and checks
 * the network type, sometimes by asking the user in a dialog. CTR data is cached when scrolling
 * stops and uploaded when the page pauses or is hidden.
 */
package com.ralrarix.motorfans.modules.home.tag;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;

import com.zenderen.android.log.L;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.CenterToast;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.NetworkUtil;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ad.AdPoint;
import com.ralrarix.motorfans.ad.mob.vh.MobAdDvRelationV2;
import com.ralrarix.motorfans.ad.mtg.vh.MtgAdDvRelationV2;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.NetworkUtils;
import com.ralrarix.motorfans.config.MotorTypeConfig;
import com.ralrarix.motorfans.config.VideoStrategy;
import com.ralrarix.motorfans.data.ctr.CtrEntity;
import com.ralrarix.motorfans.data.ctr.CtrMemoryCache;
import com.ralrarix.motorfans.data.ctr.CtrPresenter;
import com.ralrarix.motorfans.data.event.FeedItemEvent;
import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;
import com.ralrarix.motorfans.dbcache.entity.HomeTagTypesEntity;
import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.home.HomeBaseFragment;
import com.ralrarix.motorfans.modules.home.IndexDVRelation;
import com.ralrarix.motorfans.modules.index.vh.category.IndexCategoryVH2;
import com.ralrarix.motorfans.modules.index.vh.video.IndexMainVideoVH2;
import com.ralrarix.motorfans.modules.index.vh.video.IndexMainVideoVO2;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.video.AbsVideoInteractActivity;
import com.ralrarix.motorfans.modules.video.VideoPriority;
import com.ralrarix.motorfans.modules.video.mini.AbsMiniVideoViewLifecycleDelegate;
import com.ralrarix.motorfans.modules.video.mini.MiniVideoView2;
import com.ralrarix.motorfans.net.NetStatusWatcherCompact;
import com.ralrarix.motorfans.track.VideoTrack;
import com.ralrarix.motorfans.util.Check;
import com.tencent.rtmp.TXVodPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;

public class HomeTagListFragment extends HomeBaseFragment implements
        Contact.View, IPublish ,ITagEvent {

    /**
     * Key under which newInstance stores the category and getIntentInfo reads it back.
     */
    public static final String INTENT_CATEGORY = "intent_category";

    /**
     * 1-based page of the next network request; reset to 1 on refresh and raised only after a
     * non-empty page arrives, so pageIndex == 1 in showNetTasks and showNetErrorView means the
     * response belongs to a refresh.
     */
    int pageIndex = 1;

    CategoryEntity category;

    /**
     * Type sent with every fetch; taken from the first homeTagTypes entry.
     */
    String tagType;

    String tagValue;

    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;
    private LoadMoreSupport loadMoreSupport;
    private IndexTagDataSet dataSet;
    private RvAdapter2 adapter;
    private HomeTagListPresenter presenter;
    /**
     * Position of the last play request; a request at a different position first tracks and stops
     * the current video, while a repeat at the same position only retries play.
     */
    private int lastRequestPosition = -1;
    /**
     * Position of the video last reported as playing; autoPlayIfWifi resumes it.
     */
    private int wantPlayPosition = -1;
    int pendingPlayPosition = -1;
    @Nullable
    private IndexMainVideoVO2 playingVideo;
    @Nullable
    private AbsMiniVideoViewLifecycleDelegate<MiniVideoView2> videoLifecycleDelegate;

    /**
     * Non-null while the mobile-data prompt exists; needIntercept returns true while it is
     * showing, so a second prompt is never stacked.
     */
    private CommonDialog mobileDataDialog;
    private CtrPresenter ctrPresenter;

    /**
     * The category must be non-null, because getIntentInfo reads its homeTagTypes without a check.
     */
    public static HomeTagListFragment newInstance(CategoryEntity category) {
        HomeTagListFragment fragment = new HomeTagListFragment();
        Bundle args = new Bundle();
        args.putSerializable(INTENT_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentInfo() {
        Bundle argumentBundle = getArguments();
        if (argumentBundle != null) {
            // Reads the category back, then takes tagType and tagValue from the first homeTagTypes
            // entry; with no entries, tagType becomes "1" and tagValue null.
            category = (CategoryEntity) argumentBundle.getSerializable(INTENT_CATEGORY);
            //取第一个类型
            tagType = String.valueOf(Check.isListNullOrEmpty(category.homeTagTypes)? 1:category.homeTagTypes.get(0).type);
            tagValue = Check.isListNullOrEmpty(category.homeTagTypes)?null:String.valueOf(category.homeTagTypes.get(0).typeValue);
        } else {
            L.d("unknow type and relatedid for HomeTagListFragment");
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){//对用户显示时候，重新计时
            CtrMemoryCache.getInstance().reset();
        }else {//对用户不可见时候上传ctr数据
            CtrMemoryCache.getInstance().updateCtr();
        }
    }
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();

        if(null != presenter) {
            // Drops the sort-1 type before loading, then asks for the cached list under the same
            // key that saveTaskCache writes.
            dropSortOneTagType();
            presenter.fetchLocalTasks("cach_home_tag_task" + category.relatedid);
        }
    }

    @Override
    public void onPause() {
        L.d(TAG,"===onPause()===");
        // CTR data is uploaded here as well as when the page is hidden, so leaving the activity
        // also flushes it.
        CtrMemoryCache.getInstance().updateCtr();
        super.onPause();
    }
    @Override
    public void notifyChildOnFatherUserVisible() {
        super.notifyChildOnFatherUserVisible();
        // Forwards visibility changes from the parent page, so the video pauses and resumes with
        // the outer page too.
        onUserVisible();
    }

    @Override
    public void notifyChildOnUserInvisible() {
        super.notifyChildOnUserInvisible();
        onUserInvisible();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // The delegate stays null until some video has reported playing, so nothing runs before
        // the first play.
        if (null != videoLifecycleDelegate) {
            videoLifecycleDelegate.onResume(getActivity());
        }
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        if (null != videoLifecycleDelegate) {
            videoLifecycleDelegate.onPause(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is created in initView through initPresenter; this call assumes that has
        // already happened.
        presenter.onDestroy();
        if (null != videoLifecycleDelegate) {
            videoLifecycleDelegate.onDestroy(getActivity());
        }
        super.onDestroy();
    }

    //初始化View
    @Override
    protected void initView() {
        baseRecyclerView = vRecyclerView;
        // Presenters must exist before the view callbacks below can fire.
        initPresenter();
        dataSet = new IndexTagDataSet();
        dataSet.registerDVRelation(new MtgAdDvRelationV2());
        dataSet.registerDVRelation(new MobAdDvRelationV2());
        dataSet.registerDVRelation(new IndexDVRelation(getActivity(), new IndexMainVideoVH2.ItemInteractImpl() {
            @Override
            public void requestPlay(int position, IndexMainVideoVO2 vo, int priority) {
                // Clears the previous target so only one item is marked for play, then stores the
                // priority on the item before requestPlayAt uses it.
                super.requestPlay(position, vo, priority);
                if (null != playingVideo) {
                    playingVideo.setPlayTarget(false);
                }
                vo.setPlayTarget(true);
                vo.setPriority(priority);
                requestPlayAt(position, priority);
            }

            @Override
            public void notifyVideoPlaying(int position, IndexMainVideoVO2 vo, MiniVideoView2 videoView) {
                super.notifyVideoPlaying(position, vo, videoView);
                // Remembers the item and position for autoPlayIfWifi, and points the lifecycle
                // delegate at the view that is now playing.
                playingVideo = vo;
                wantPlayPosition = position;
                vo.setPlayTarget(true);
                bindVideoDelegate(videoView);
            }

            @Override
            public void notifyVideoStop(int position, IndexMainVideoVO2 vo, MiniVideoView2 view) {
                super.notifyVideoStop(position,vo,view);
                // Reports watched time, using the full duration when the current time reads 0, so
                // a 30 s clip with time 0 is tracked as 30; the video then restarts from the start
                // without seeking.
                int curPlayBackTime = vo.getCurPlaybackTime() == 0 ? vo.getVideoDuration() : vo.getCurPlaybackTime();
                VideoTrack.Helper.trackVideo(getContext(),vo.getType(),HomeTagListFragment.class.getSimpleName()+"--"+category,CommonUtil.toInt(vo.getId()),vo.getVideoFileId(),curPlayBackTime,vo.getVideoDuration());
                //循环播放,所以在视频停止的地方进行续播
                vo.setPlayTarget(true);
                vo.setCurPlaybackTime(0);
                vo.setNeedSeek(false);
                view.start(true);
            }

            @Override
            public boolean needIntercept(MiniVideoView2 videoView, int position, int priority) {
                // Wraps the view as a Playable so the dialog's continue button can start it later.
                return HomeTagListFragment.this.needIntercept(AbsVideoInteractActivity.Playable.MiniVideoPlayable.of(videoView), priority);
            }

            @Override
            public boolean isFrontend() {
                // Counts as frontend only when both this fragment and the whole app are in front.
                return HomeTagListFragment.this.isFrontendFragment() && MyApplication.MotorActivityLifecycleCallbacks.isFrontedApplication();
            }

            @Override
            public void updateItemEvent(String id, String type, String tag) {
                super.updateItemEvent(id, type, tag);
                // The log entry uses the category's tagname as its tag, while the tag argument
                // goes only into the CTR record.
                MotorLogManager.getInstance().updateLog(category.contentEventId, new String[]{"id", "type", "tag"},
                        new String[]{id, type, category.tagname});
                ctrPresenter.updateCtrData(new CtrEntity(id, MotorTypeConfig.getClassifyType(type), category.eventId,
                        category.contentEventId , tag));

            }

            @Override
            public void updateVideoClickEvent(String id, String type) {
                super.updateVideoClickEvent(id, type);
                MotorLogManager.track(category.contentEventId, new Pair<>("id", id), new Pair<>("type", type)
                        , new Pair<>("tag", category.tagname));
            }

            @Override
            public void navigate2Detail(IndexMainVideoVO2 vo) {

            }

        }, FeedItemEvent.buildIndexTagEvent(category)));

        // Renders CategoryEntity rows, which is the header set by dropSortOneTagType.
        dataSet.registerDVRelation(CategoryEntity.class,
                new IndexCategoryVH2.Creator(new IndexCategoryVH2.ItemInteract() {
                    @Override
                    public void updateCategoryEvent(String tab) {
                        MotorLogManager.track("A_100310443", new Pair<>("tab", tab), new Pair<>("tag", category.tagname));
                    }
                }));
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        vRecyclerView.setLayoutManager(lm);
        // With no item animator, data changes redraw without animations.
        vRecyclerView.setItemAnimator(null);
        vRecyclerView.addItemDecoration(Divider.generalRvDividerPlus(getContext(), 1, R.drawable.listview_divider_w,
                new Divider.IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int position) {
                        // No divider under the header at 0 when category data exists, nor at the
                        // position equal to the data count, one past the last data item.
                        if (dataSet.getCategoryDataSize() > 0 && position == 0) return true;
                        return position == dataSet.getCount();
                    }
                }));
        adapter = new RvAdapter2(dataSet);
        // Keeps the adapter notified of changes to the Pandora data set.
        Pandora.bind2RecyclerViewAdapter(dataSet.getDataSet(), adapter);
        // Wraps the adapter for load-more; the wrapped adapter is the one set on the list.
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView).withAdapter(adapter);
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    protected void initListener() {
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageIndex already points at the next page, so this fetches the page after the
                // last one loaded.
                loadNetTasks();
                MotorLogManager.track("S_000000000001", new Pair<>("tag", category.tagname), new Pair<>("page", pageIndex + ""));
            }
        });
        vRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisiblePosition = -1;
            int lastVisiblePosition = -1;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Works only when scrolling stops, so visible items are collected once per scroll
                // rather than on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    List<IndexItemEntity> list = new ArrayList<>();
                    // Collects visible feed items in screen order up to the first ad; for example,
                    // with positions 3 to 7 visible and an ad at 5, only items 3 and 4 are cached.
                    for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                        //RV position与datalist中position存在偏差, 过滤越界
                        if (i >= 0 && i < dataSet.getCount() && dataSet.getItem(i) instanceof IndexItemEntity) {
                            IndexItemEntity item = ((IndexItemEntity) dataSet.getItem(i));

                            //如果出现广告位置则直接结束遍历
                            if(TextUtils.equals(item.getType(), "motor_mod_ad")) {
                                break;
                            }

                            list.add(item);
                        }
                    }

                    if (null != ctrPresenter) {
                        ctrPresenter.cacheCtrData2(category.eventId, category.contentEventId, list);
                    }
                }
            }
        });
    }

    @Override
    public void executeRefresh() {
        // A refresh restarts at page 1; if the cache has not finished loading, the fetch is left
        // to showCacheEnd, which calls loadNetTasks itself.
        pageIndex = 1;
        loadMoreSupport.reset();

        //只有本地缓存载入后，才许执行网络请求
        if (presenter.isLoadCacheEnd()) loadNetTasks();

        MotorLogManager.track("S_00000000000065", new Pair<>("tag", category.tagname));
    }

    @Override
    public void initPresenter() {
        // Both guards keep the existing presenters when this is called more than once.
        if (null == presenter) presenter = new HomeTagListPresenter(this);
        if(null == ctrPresenter)ctrPresenter = new CtrPresenter();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void showLocalTasks(List<DataSet.Data> data) {
        // An empty cache leaves the data set as it is but still clears the loading state.
        if (!Check.isListNullOrEmpty(data)) dataSet.setNetTasks(data);
        dismissStateView();
    }

    @Override
    public void showLocalBanner(BannerListEntity entity) {
        if (null != entity && !Check.isListNullOrEmpty(entity.banners))
            dataSet.setBanner(entity);
    }

    @Override
    public void showNetTasks(List<DataSet.Data> data) {
        notifyParentRefreshComplete();
        dismissStateView();

        // On page 1 the list jumps to the top; an empty result clears the tasks and shows "no
        // more" if a banner or header remains, or the empty view otherwise.
        if (pageIndex == 1) {
            vRecyclerView.scrollToPosition(0);

            if (Check.isListNullOrEmpty(data)) {
                dataSet.clearTask();
                if (dataSet.getCount() > 0) {
                    loadMoreSupport.setNoMore();//不能无限加载
                } else {
                    showEmptyView();
                }
                return;
            }
            loadMoreSupport.endLoadMore();
            dataSet.setNetTasks(data);
            // The page advances only after a non-empty result, so an empty or failed page is
            // requested again.
            ++pageIndex;

            // Only the first page is written to the cache.
            saveTaskCache();//保存缓存

        } else {
            if (Check.isListNullOrEmpty(data)) {
                loadMoreSupport.setNoMore();//不能无限加载
                return;
            }
            loadMoreSupport.endLoadMore();
            // The append runs inside a transaction that ends silently, and the adapter is then
            // refreshed once with notifyDataSetChanged.
            dataSet.startTransaction();
            dataSet.appendNetTasks(data);
            dataSet.endTransactionSilently();
            adapter.notifyDataSetChanged();
            ++pageIndex;
        }
    }

    @Override
    public void showBanner(BannerListEntity entity) {
        dataSet.setBanner(entity);
        // Stores the banner list as JSON, or an empty string when there are no banners, under the
        // category's banner key.
        presenter.saveLocalData("cache_home_tag_banner" + category.relatedid, Check.isListNullOrEmpty(entity.banners) ?
                "" : GsonUtil.toJson(entity.banners));
    }

    @Override
    public void showNetErrorView() {
        // On a failed refresh, the full-screen error shows only when there are no tasks; otherwise
        // the error goes in the load-more footer and the shown content stays.
        if (pageIndex == 1) {
            notifyParentRefreshComplete();
            if (Check.isListNullOrEmpty(dataSet.getTaskList())) {
                showErrorView(new StateView.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        // Retrying from the error view clears all data, runs the header step
                        // again, and fetches the current page.
                        dataSet.clearData();
                        dropSortOneTagType();
                        loadNetTasks();
                    }
                });
            } else {
                loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        loadMoreSupport.showLoading();
                        loadNetTasks();
                    }
                });
            }
        } else {
            loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    loadMoreSupport.showLoading();
                    loadNetTasks();
                }
            });
        }
    }

    @Override
    public void showCacheEnd() {
        // Called by the presenter after the cache load ends; it starts the first network fetch.
        dismissStateView();
        loadNetTasks();
    }

    /**
     * Removes only the first type with sort 1, changing category.homeTagTypes in place, and shows
     * the header when two or more types remain; for example, sorts [1, 2, 3] leave two types, so
     * the header is set.
     */
    private void dropSortOneTagType() {
        if (null != category) {
            List<HomeTagTypesEntity> list = category.homeTagTypes;
            if (Check.isListNullOrEmpty(list)) return;
            Iterator<HomeTagTypesEntity> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (1 == iterator.next().sort) {
                    iterator.remove();
                    break;
                }
            }
            if (list.size() >= 2) {
                dataSet.setCategory(category);
            }
        }
    }

    private void saveTaskCache() {
        if (null != presenter) {
            // Drops ad rows from the task list before it is serialized, then stores at most the
            // first 20 items; for example, 25 remaining items store items 0 to 19.
            if (Check.isListNullOrEmpty(dataSet.getTaskList())) return;

            //保存缓存前移除广告
            List tempList = dataSet.getTaskList();
            Iterator iterator = tempList.iterator();
            while (iterator.hasNext()) {
                if(TextUtils.equals(((IndexItemEntity) iterator.next()).getType(),"motor_mod_ad")){
                    iterator.remove();
                }
            }

            if (tempList.size() > 20) {
                presenter.saveLocalData("cach_home_tag_task" + category.relatedid,
                        GsonUtil.toJson(tempList.subList(0, 20)));
            } else {
                presenter.saveLocalData("cach_home_tag_task" + category.relatedid,
                        GsonUtil.toJson(tempList));
            }
        }
    }

    private void loadNetTasks() {
        // The cursor comes from getPagingArgs, so it tracks the last loaded item.
        presenter.fetchNetTasks(category.relatedid, pageIndex, tagType, getPagingArgs()[0], getPagingArgs()[1]);
    }

    /**
     * Page 1 or an empty list gives two nulls; otherwise it gives the last item's lastScore and
     * its id as a string, so a last item with id 42 yields {lastScore, "42"}.
     */
    private String[] getPagingArgs() {
        if (pageIndex == 1) {
            return new String[2];
        } else {
            List list = dataSet.getTaskList();
            if (Check.isListNullOrEmpty(list)) {
                return new String[2];
            } else {
                return new String[]{((IndexItemEntity) list.get(list.size() - 1)).lastScore,
                        ((IndexItemEntity) list.get(list.size() - 1)).id + ""};
            }
        }
    }

    /**
     * 这里主要是用来处理fragment的生命周期的
     */

    private void bindVideoDelegate(MiniVideoView2 videoView) {
        L.d("bba", "viewdddd = " + videoView);

        // The first call creates a delegate that restarts a stopped player on resume via
        // autoPlayIfWifi; later calls stop the old view if it is a different one and still
        // playing, then point the delegate at the new view.
        if (null == videoLifecycleDelegate) {
            videoLifecycleDelegate = new AbsMiniVideoViewLifecycleDelegate<MiniVideoView2>(videoView, true) {
                @Override
                protected void onContextResume(Context context, TXVodPlayer player) {
                    if (null != player && !player.isPlaying()) autoPlayIfWifi();
                }

                @Override
                protected void onContextPause(Context context, TXVodPlayer player) {
                }
            };
        } else {
            MiniVideoView2 tempView = videoLifecycleDelegate.getVideoView();
            if (null != tempView && !tempView.equals(videoView) && tempView.isVideoPlay()) {
                tempView.setStateListener(null);
                tempView.stopPlay(true);
            }
            videoLifecycleDelegate.delegate(videoView);
        }
    }

    /**
     * 拦截网络事件
     *
     * @param playable
     * @return 返回true说明已拦截，前台请等待用户确认后在做处理，返回false则继续播放逻辑
     */
    protected boolean needIntercept(AbsVideoInteractActivity.Playable playable, @VideoPriority int priority) {
        // Returns false, so play goes ahead, on Wi-Fi or when mobile play is allowed. It returns
        // true when the app is in the background, the prompt is showing, an AUTO play is off
        // Wi-Fi, or there is no network. USER priority off Wi-Fi also returns true, and first
        // opens the prompt when it has never been shown. Any other priority off Wi-Fi returns true
        // with no prompt once it has been shown.
        if (isFrontendFragment() && MyApplication.MotorActivityLifecycleCallbacks.isFrontedApplication()) {
            //mobileDataDialog弹窗已显示时，网络不再拦截
            if (null != mobileDataDialog && mobileDataDialog.isShowing()) return true;

            if (NetworkUtils.isWifi(getActivity())) {
                return false;
            } else if (priority == VideoPriority.AUTO) {
                return true;
            } else if (NetStatusWatcherCompact.getNetType() == NetworkUtil.NONE) {//无网络
                CenterToast.showToast("没有网络连接，请检查网络");
                return true;
            } else if (VideoStrategy.allowMobileNetPlay) {//非wifi状态下允许播放
                return false;
            } else if ((priority == VideoPriority.USER || !VideoStrategy.hasAlertEver)) {//公共动作或者拦截弹框
                showMobileDataAlert(playable);
                return true;
            }
        } else {
            return true;
        }

        return true;
    }

    private void showMobileDataAlert(AbsVideoInteractActivity.Playable playable) {
        // Set before showing, so later requests that are not USER priority never prompt again.
        VideoStrategy.hasAlertEver = true;
        mobileDataDialog = new CommonDialog(getActivity(), null,
                "非Wi-Fi网络下，播放视频会消耗数据流量，是否继续？", "取消", "继续播放",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel turns off mobile play, dismisses the dialog and clears the field
                        // so needIntercept no longer sees it.
                        VideoStrategy.allowMobileNetPlay = false;
                        mobileDataDialog.dismiss();
                        mobileDataDialog = null;
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Continue turns on mobile play for later requests and starts the video
                        // that was held back.
                        VideoStrategy.allowMobileNetPlay = true;
                        playable.startPlay();
                        mobileDataDialog = null;
                    }
                });
        mobileDataDialog.showDialog();
    }

    /**
     * 自动播放，wifi环境触发
     */
    private void autoPlayIfWifi() {
        // Runs on the UI thread. It needs Wi-Fi and a position inside the data, then marks the
        // item to seek and unpause before trying play with AUTO priority.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int count = dataSet.getCount();
                L.i("tmsg", "autoPlayIfWifi，want display:" + wantPlayPosition + ";count:" + count);
                if (!NetStatusWatcherCompact.isWifi()) return;
                if (wantPlayPosition >= 0 && wantPlayPosition < count) {
                    ItemEntity videoItem = (ItemEntity) dataSet.getItem(wantPlayPosition);
                    if (null != videoItem) {
                        videoItem.setNeedSeek(true);
                        videoItem.setPaused(false);
                    }
                    tryPlayAt(wantPlayPosition, VideoPriority.AUTO);
                } else {
                    L.d(TAG, "wantPlayPos is negative");
                }
            }
        });
    }

    /**
     * Sets the priority on the item; a failed cast or lookup is caught and logged, and
     * notifyTryToPlay is still called.
     */
    private void tryPlayAt(final int position, @VideoPriority int priority) {

        //直接走tryplay
        if (null != dataSet) {
            try {
                ItemEntity tempItem = (ItemEntity) dataSet.getItem(position);
                tempItem.setPriority(priority);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dataSet.notifyTryToPlay(position);
        } else {
            L.e("dataset is null");
        }

    }

    private void requestPlayAt(int position, @VideoPriority int priority) {

        // Switching to a new position tracks the progress of the previous video and stops the
        // current view before the new one tries to play.
        if (lastRequestPosition != position) {
            try {
                if (null != playingVideo)
                    VideoTrack.Helper.trackVideo(getActivity(), playingVideo.getType(), HomeTagListFragment.class.getSimpleName() + "--" + category, CommonUtil.toInt(playingVideo.getId()),
                            playingVideo.getVideoFileId(), playingVideo.getCurPlaybackTime(), playingVideo.getVideoDuration());
            }catch (Exception e){
                e.printStackTrace();
            }
            //切换正在播放的前一个
            if (null != videoLifecycleDelegate) {
                MiniVideoView2 view = videoLifecycleDelegate.getVideoView();
                if (null != view) {
                    view.setStateListener(null);
                    view.stopPlay(true);
                }
            }
        }
        lastRequestPosition = position;
        tryPlayAt(position, priority);

    }

    @Override
    public void insertModAd(List<IndexItemEntity> entities, @AdPoint String point) {
        // Forwards the ad rows and their slot to the shared insertion logic.
        tryInsertModAd(entities, point);
    }

    @Override
    public String getTabName() {
        // Gives an empty name when no category was supplied.
        return category == null ? "" : category.tagname;
    }

    @Override
    protected int setContentViewId() {
        // The layout must contain R.id.recyclerView, which the view binding requires.
        return R.layout.app_recycleview;
    }
}
