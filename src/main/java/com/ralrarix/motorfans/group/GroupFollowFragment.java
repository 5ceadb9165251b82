/*
 * Shows the signed-in user's follow feed as a pull-to-refresh, load-more list and keeps the rows
 * in step with app-wide EventBus events. invokeListWebAPI requests a page, first showing the
 * cached page-one response on the first load; the callback from getListResponseCallback turns the
 * reply into rows, adds ads, inserts the shared people-recommendation block, and advances mPage.
 * Follow, praise, delete, publish and user-change events edit the adapter's list in place or
 * reload it. A phone-call listener is registered with the view and removed in onDestroyView;
 * bindPlayer swaps the video player it controls.
 */
package com.ralrarix.motorfans.group;

import android.app.Activity;
import android.app.Service;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import com.zenderen.android.log.L;
import com.zenderen.android.util.ApplicationContext;
import com.google.gson.Gson;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ad.mob.MobAdInjector;
import com.ralrarix.motorfans.ad.mtg.MtgAdInjector;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.entity.shorttopic.FollowMomentEntity;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicPeopleRecEntity;
import com.ralrarix.motorfans.event.DeletePostEvent;
import com.ralrarix.motorfans.event.MotionOperationEvent;
import com.ralrarix.motorfans.event.PraisePostEvent;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.home.moment.HomeMomentF;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.video.MutePhoneStateListener;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 关注Fragment (group)
 *
 */

public class GroupFollowFragment extends NewBasePtrLoadMoreListFragment implements View.OnClickListener {
    /**
     * Part of cacheKey, so changing this string makes the cache read on page one look under a new
     * key and ignore older entries.
     */
    final String version = "1.3.0";
    final String cacheKey = "GroupFollowFragment" + version;
    /**
     * Used both as the ad-injection page size and as the threshold for deciding whether another
     * page exists.
     */
    private final int pageSize = 20;
    MyFollowMomentAdapter momentAdapter;

    /**
     * Set after the first successful response, so the cached page is loaded into the list only on
     * the first page-one request, and the author-id-0 follow event re-inserts recommendations only
     * after it is set.
     */
    boolean cacheLoaded;

    /**
     * May be null; onResume and onPause resume or pause it only when it is set.
     */
    private GroupMuteTXVodPlayer videoPlayer;
    private MutePhoneStateListener phoneStateListener;

    public static GroupFollowFragment newInstance() {
        return new GroupFollowFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_focus, container, false);
        ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerPhoneListener();
        EventBus.getDefault().register(this);
        view.findViewById(R.id.iv_hot_img_one).setOnClickListener(this);
        view.findViewById(R.id.iv_hot_img_two).setOnClickListener(this);
        view.findViewById(R.id.iv_hot_img_three).setOnClickListener(this);
        view.findViewById(R.id.iv_hot_img_four).setOnClickListener(this);
        view.findViewById(R.id.iv_hot_img_five).setOnClickListener(this);
        view.findViewById(R.id.iv_hot_img_six).setOnClickListener(this);
        view.findViewById(R.id.iv_hot_img_seven).setOnClickListener(this);
        view.findViewById(R.id.ll_short_topic_four).setOnClickListener(this);
    }

    /**
     * Creates the listener once per view; it may start with a null player, and bindPlayer later
     * hands it the current player through changePlayer.
     */
    private void registerPhoneListener() {
        if (phoneStateListener == null) {
            phoneStateListener = new MutePhoneStateListener(videoPlayer);

            TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Called from onDestroyView; clearing the field lets a later onViewCreated register a fresh
     * listener.
     */
    private void unregisterPhoneListener() {
        if (phoneStateListener != null) {
            TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

            phoneStateListener = null;
        }
    }

    //phoneStateListener 要绑定player
    private void bindPlayer(GroupMuteTXVodPlayer player) {
        this.videoPlayer = player;
        if (phoneStateListener != null) {
            phoneStateListener.changePlayer(this.videoPlayer);
        }
    }

    /**
     * Resets the playing position, detaches the player from the phone listener and clears isPlay
     * on every motion item that has video info, then redraws the list; called whenever the
     * fragment becomes invisible.
     */
    public void stopPlay() {
        playingPosition = -1;
        bindPlayer(null);
        if (momentAdapter != null && !Check.isListNullOrEmpty(momentAdapter.getData())) {
            List<Object> data = momentAdapter.getData();
            for (Object object:data) {
                if (object instanceof MotionEntity) {
                    MotionEntity item = (MotionEntity) object;
                    if (!Check.isListNullOrEmpty(item.vodInfo)) {
                        item.isPlay = false;
                    }
                }
            }
            momentAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remembered so checkUserChange can detect an account switch when the fragment resumes.
        currentUid = IUserInfoHolder.userInfo.getUid();
    }

    @Override
    public void onDestroyView() {
        // The phone listener and EventBus registration from onViewCreated are undone here, before
        // the base class tears the view down.
        unregisterPhoneListener();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Has no thread mode, so EventBus delivers it on the thread that posted the event.
     */
    @Subscribe
    public void eventDeleteOwnItem(DeletePostEvent event) {
        List<Object> data = momentAdapter.getData();
        if (Check.isListNullOrEmpty(data)) return;
        for (Object o : data) {
            if (o instanceof MotionEntity) {
                MotionEntity item = (MotionEntity) o;

                // The event carries the id as a string, so the numeric id is converted before
                // comparing; the type must match too.
                if (String.valueOf(item.id).equals(event.id)&&(item.type.equals(event.type))) {
                    data.remove(item);
                    momentAdapter.notifyDataSetChanged();
                    // the list was modified, so the iteration must stop here
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowPeopleEvent(FollowPeopleEvent event) {
        // An author id of 0 does not update any author; it only re-inserts or refreshes the
        // people-recommendation block, and only when no list load is running and the first
        // response has arrived.
        if (event.getAuthorId()==0) {
            if (!mIsLoadingList&&cacheLoaded) {
                if (insertPeopleRecommend()) {
                    momentAdapter.notifyDataSetChanged();
                }
            }
            return;
        }
        // Skipped during a load because the list is about to be replaced.
        if (mIsLoadingList) return;
        List<Object> data = momentAdapter.getData();
        if (Check.isListNullOrEmpty(data)) return;
        boolean refreshUI = false;
        for (Object o : data) {
            if (o instanceof MotionEntity) {
                MotionEntity item = (MotionEntity) o;
                if (item.autherid == event.getAuthorId()) {
                    // Follow type 2 hides the temporary follow view; a type of 1 is stored on the
                    // item as 0. For example, type 1 gives followType 0 with the view shown, while
                    // type 2 gives followType 2 with the view hidden.
                    item.showFollowViewTemp = event.getFollowType() != 2;
                    item.followType = (event.getFollowType() == 1) ? 0 : event.getFollowType();
                    refreshUI = true;
                }
            }else if(o instanceof ShortTopicPeopleRecEntity){
                // People inside a recommendation block keep the event's follow type unchanged,
                // unlike motion items.
                ShortTopicPeopleRecEntity pr = (ShortTopicPeopleRecEntity) o;
                if (!Check.isListNullOrEmpty(pr.data)) {
                    for (ShortTopicPeopleRecEntity.People people:pr.data) {
                        if (people.followId == event.getAuthorId()) {
                            people.followType = event.getFollowType();
                            refreshUI = true;
                        }
                    }
                }
            }
        }
        if (refreshUI) {
            momentAdapter.notifyDataSetChanged();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publishSuccess(PublishResultEvent event) {
        // Publish results of type "ask_self" do not refresh this feed; every other successful
        // publish reloads page one.
        if ("ask_self".equals(event.getType())) return;
        if (event.isSuccess()) {
            doRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMotionOperationEvent(MotionOperationEvent event) {
        // A false operation flag reloads the whole list through userChange.
        if (!event.getOperation()) {
            userChange();
        }
    }

    /**
     * Compares the stored uid with the current one and reloads only on a change, so an ordinary
     * resume does not refetch.
     */
    private void checkUserChange() {
        if (currentUid != IUserInfoHolder.userInfo.getUid()) {
            currentUid = IUserInfoHolder.userInfo.getUid();
            userChange();
        }
    }

    /**
     * If the list has more than 10 rows, the first recommend topic within the first 15 rows is
     * moved to index 9. For example, a topic at index 12 is removed and reinserted at 9; one
     * already at 9 is left alone.
     */
    private void moveRecommendTopicUp() {
        List<Object> data = momentAdapter.getData();
        if (data.size() > 10) {
            int length = Math.min(data.size(), 15);
            for (int i = 0; i < length; i++) {
                if (data.get(i) instanceof FollowMomentEntity.RecommendTopic) {
                    if (i != 9) {
                        data.add(9, data.remove(i));
                    }
                    break;
                }
            }
        }
    }

    /**
     * Returns true when the list changed. Nothing happens while the shared recommendation source
     * is refreshing or has no result. An existing block is replaced in place; otherwise a
     * non-empty block is added at index 0 when there are fewer than 5 rows, or else at index 4.
     */
    private boolean insertPeopleRecommend() {
        if (momentAdapter != null && !GroupPeopleRecommend.getInstance().getRefreshing() &&
                GroupPeopleRecommend.getInstance().getRecPeople() != null) {
            List<Object> data = momentAdapter.getData();
            if (data != null) {
                if (data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i) instanceof ShortTopicPeopleRecEntity) {
                            //如果已经有了，做数据更新。
                            data.remove(i);
                            // If the new result has no people, the old block stays removed and
                            // true is still returned, because the list changed.
                            if (!Check.isListNullOrEmpty(GroupPeopleRecommend.getInstance().getRecPeople().data)) {
                                data.add(i, GroupPeopleRecommend.getInstance().getRecPeople());
                            }
                            return true;
                        }
                    }
                    if (!Check.isListNullOrEmpty(GroupPeopleRecommend.getInstance().getRecPeople().data)) {
                        if (data.size() < 5) {
                            data.add(0, GroupPeopleRecommend.getInstance().getRecPeople());
                        } else {
                            data.add(4, GroupPeopleRecommend.getInstance().getRecPeople());
                        }
                        return true;
                    }
                } else {
                    // On an empty list the block becomes the only row.
                    if (!Check.isListNullOrEmpty(GroupPeopleRecommend.getInstance().getRecPeople().data)) {
                        data.add(GroupPeopleRecommend.getInstance().getRecPeople());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMotionLikeEvent(PraisePostEvent event) {
        if (momentAdapter == null) return;
        if (momentAdapter.getData() == null || momentAdapter.getData().size() == 0) return;
        // Praise events are ignored while no user is logged in.
        if (!Utility.checkHasLogin()) {
            return;
        }
        for (Object o : mAdapterAction.getData()) {
            if (o instanceof MotionEntity) {
                MotionEntity item = (MotionEntity) o;
                if (item.id == event.detailId) {
                    // Counts change only when the stored state differs, so repeated events cannot
                    // count twice. For example, praise 0 with count 5 and a state-1 event gives
                    // praise 1 and count 6; a second state-1 event changes nothing.
                    if (event.praiseState == 1) {
                        if (item.praise == 0) {
                            item.praise = 1;
                            item.praisecnt += 1;
                            momentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (item.praise == 1) {
                            item.praise = 0;
                            item.praisecnt -= 1;
                            momentAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        L.i("xxx", "GroupFollowFragment onResume");
        // Playback resumes only when this page is the visible one in the pager.
        if (getUserVisibleHint()) {
            if (videoPlayer != null) {
                videoPlayer.resume();
            }
        }

        // Runs on every resume, after the player check, so an account switch made elsewhere
        // reloads the feed.
        checkUserChange();
    }

    @Override
    public void onPause() {
        L.i("xxx", "GroupFollowFragment onpause");
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page stops playback; becoming visible again does not restart it here.
        if (!isVisibleToUser) {
            stopPlay();
        }
    }

    /**
     * Set to -1 by stopPlay.
     */
    int playingPosition = -1;

    @Override
    protected BaseAdapter getListAdapter() {
        // Built once and reused; the GroupEvent carries the tracking identifiers the item views
        // report for each user action.
        if (momentAdapter == null) {

            GroupEvent event = GroupEvent.newBuilder()
                    .recommendUserChangeEvent("A_60160000712")
                    .recommendUserFollowEvent("A_60160000714")
                    .recommendUserItemEvent("A_60160000713")
                    .userIconEvent("A_60160000709")
                    .userFollowEvent("A_60160000717")
                    .praiseEvent("A_60160000707")
                    .unPraiseEvent("A_60160000708")
                    .replayEvent("A_60160000710")
                    .linkEvent("A_60160000715")
                    .circlerFromEvent("A_60160000951")
                    .build();

            momentAdapter = new MyFollowMomentAdapter(event);
        }
        return momentAdapter;
    }

    @Override
    protected void invokeListWebAPI() {
        // With no activity the fragment stops receiving events and makes no request.
        if (getActivity() == null) {
            EventBus.getDefault().unregister(this);
            return;
        }
        // Page one also shows the cached response before the network reply and asks the shared
        // recommendation source to refresh.
        if (mPage == 1) {
            Fragment parent = getParentFragment();
            if (parent instanceof HomeMomentF) {
                ((HomeMomentF) parent).showFollowNot(false);
            }
            //取缓存
            if (!cacheLoaded) {
                String cache = SharePrefrenceUtil.getInstance().read(cacheKey, "");
                if (!TextUtils.isEmpty(cache)) {
                    try {
                        // A cache that fails to parse is only logged; the network request still
                        // runs.
                        FollowMomentEntity momentEntity = new Gson().fromJson(cache, FollowMomentEntity.class);
                        if (!Check.isListNullOrEmpty(momentEntity.data)) {
                            mAdapterAction.clearData();
                            mAdapterAction.appendData(momentEntity.data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            GroupPeopleRecommend.getInstance().refreshGroupPeople(true);
        }
        String lastDateline = "";
        String lastScore = "";
        int lastId = -1;
        // Later pages send a cursor taken from the last non-hot motion item, found by scanning
        // from the end; hot items are skipped. If none exists, the defaults (-1 and empty strings)
        // are sent.
        if (mPage > 1) {
            List<Object> data = momentAdapter.getData();
            if (!Check.isListNullOrEmpty(data)) {
                try {
                    for (int i = data.size() - 1; i >= 0; i--) {
                        if (data.get(i) instanceof MotionEntity) {
                            MotionEntity et = (MotionEntity) data.get(i);
                            if (et.hot == 0) {
                                lastId = et.id;
                                lastDateline = et.dateline + "";
                                lastScore = et.score;
                                break;
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while reading the cursor clears only the score; the id and
                    // dateline keep whatever was already set.
                    lastScore = "";
                }
            }
        }
        WebApi.getMomentV50(mPage, "3", false, lastId, lastDateline, "1", lastScore, getListResponseCallback());
        MotorLogManager.track("S_00000000000045",new Pair<>("page",String.valueOf(mPage)));
    }

    @Override
    protected void initListAdapter() {
        // The header is added before the base initialization runs, so it precedes the list rows.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.app_head_focus, null);
        mListView.addHeaderView(headerView);
        super.initListAdapter();
    }


    @Override
    public int getEmptyImageResourceId() {
        return 0;
    }

    @Override
    protected boolean parseHasListData(SimpleResult result) {
        return false;
    }

    @Override
    protected SimpleResult getListJsonParserResult(String resp) {
        return null;
    }

    @Override
    protected List<?> parseListData(SimpleResult result) {
        return null;
    }

    @Override
    protected boolean isInViewPager() {
        return true;
    }

    @Override
    protected boolean showEmptyView() {
        return false;
    }

    @Override
    protected MyCallBack getListResponseCallback() {
        // The response is parsed here with Gson, not through the base class parse hooks above.
        return new MyCallBack() {
            @Override
            public void onSuccess(String resp) {
                Debug.i("test", "getFollow resp: " + resp);
                // Responses arriving after detach or removal are dropped.
                if (isDetached() || !isAdded()) {
                    return;
                }
                // processResult decides whether the reply is a success; otherwise the failure
                // branch reports a message.
                if (processResult(resp, getActivity(), false)) {
                    List<DataSet.Data> adList = new ArrayList<>();

                    FollowMomentEntity momentEntity = new Gson().fromJson(resp, FollowMomentEntity.class);
                    List<MotionEntity> data = momentEntity.data;
                    List<DataSet.Data> dataList = new ArrayList<>();
                    if (momentEntity.data != null) {
                        dataList.addAll(momentEntity.data);
                    }
                    // MTG ads are injected into the page first and MobAd ads into that result;
                    // without an activity the MobAd step is skipped and only the MTG result is
                    // used.
                    List<DataSet.Data> ads = MtgAdInjector.injectV2("9", mPage, pageSize,dataList);
                    Activity activity = ApplicationContext.getActivityContext(getActivity());
                    if (activity != null) {
                        ads = MobAdInjector.injectV2(activity, "9", mPage, ads);
                    } else {
                        L.e("lmsg", "mobad activity null");
                    }
                    if (!Check.isListNullOrEmpty(ads)) {
                        adList.addAll(ads);
                    }
                    // A full page means there may be more. For example, 20 items sets hasNext, 19
                    // clears it, and a missing data list also clears it.
                    boolean hasNext = data != null && data.size() >= pageSize;
                    // Page one replaces the rows and stores the raw response as the cache read by
                    // the next first load.
                    if (mPage == 1) {
                        momentAdapter.clearData();
                        SharePrefrenceUtil.getInstance().keep(cacheKey, resp);
                    }
                    if (!Check.isListNullOrEmpty(adList)) {
                        momentAdapter.appendItems(adList);
                    }
                    // The recommend topic is moved only when the people block was inserted or
                    // replaced.
                    if (insertPeopleRecommend()) {
                        moveRecommendTopicUp();
                    }

                    cacheLoaded = true;
                    // The page number advances only after a successful parse, so a failed page is
                    // requested again with the same number.
                    mPage++;
                    onListDataRequestSuccess();
                    momentAdapter.notifyDataSetChanged();
                    mLoadMoreContainer.loadMoreFinish(mListAdapter.isEmpty(), hasNext);
                } else {
                    try {
                        // The server's own message is shown when the body parses; a parse
                        // exception falls back to the generic network error string.
                        SimpleResult result = Utility.getGson().fromJson(resp, SimpleResult.class);
                        if (result != null) {
                            onListDataRequestFailure(2, result.getMessage());
                        }
                    } catch (Exception e) {
                        onListDataRequestFailure(2, getActivity().getString(R.string.network_error_try_again));
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Only the detached check applies here, unlike onSuccess, which also checks
                // isAdded.
                if (isDetached()) {
                    Debug.i(getLogTag(), getClass().getSimpleName() + " has detached to activity, do nothing");
                    return;
                }
                onListDataRequestFailure(code, msg);
            }
        };
    }

    /**
     * Ends the load, closes an active pull-to-refresh when refreshComplete allows, and allows the
     * next load.
     */
    protected void onListDataRequestSuccess() {
        mIsLoadingList = false;
        // refresh complete if needed
        if (mPtrFrameLayout.isRefreshing() && refreshComplete()) {
            mPtrFrameLayout.refreshComplete();
        }
        mNeedLoadData = true;
    }

    /**
     * Reloads the list through the base class; the true argument is passed to loadListData as is.
     */
    public void userChange() {
        loadListData(true);
    }

    private View headerView;
    private int currentUid;

    @Override
    public void onClick(View v) {
        // The short-topic entry records a buried point with the current uid and opens the hot
        // short-topic list.
        switch (v.getId()) {
            case R.id.ll_short_topic_four:
                BuriedPointUtil.upData(301003, IUserInfoHolder.userInfo.getUid(), "", "");
                HotShortTopicListActivity.startActivity(getContext());
                break;
        }
    }

    /**
     * 刷新按钮，下拉刷新
     */
    public void doRefresh() {
        // Requests page one directly, with no cursor, and skips the cache and recommendation
        // refresh done in invokeListWebAPI.
        mPage = 1;
        WebApi.getMomentV50(mPage, "3", false, -1, "", "1", "", getListResponseCallback());
    }
}
