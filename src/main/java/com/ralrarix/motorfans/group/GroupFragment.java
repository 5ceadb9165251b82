/*
 * Shows a pull-to-refresh, load-more feed of moments under a header with a banner, four
 * short-topic tiles and hot images. invokeListWebAPI starts each page request; on page 1 it also
 * loads the banner and short topics and can show a cached copy of the last first page. The
 * response callback parses the page, mixes in ads, appends it to the shared adapter, and splices
 * in a people recommendation and a hot topic. EventBus handlers registered for the view's lifetime
 * patch feed items in place after deletes, follows and likes. Video playback goes through one
 * player that the phone-call listener also holds, and visibility and lifecycle changes pause,
 * resume or stop it.
 */
package com.ralrarix.motorfans.group;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zenderen.android.http.Result;
import com.zenderen.android.log.L;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.GsonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ad.mob.MobAdInjector;
import com.ralrarix.motorfans.ad.mtg.MtgAdInjector;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.entity.shorttopic.FollowMomentEntity;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicEntity;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicPeopleRecEntity;
import com.ralrarix.motorfans.event.DeletePostEvent;
import com.ralrarix.motorfans.event.MotionOperationEvent;
import com.ralrarix.motorfans.event.PraisePostEvent;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.modules.home.moment.bean.ShortTempEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.video.MutePhoneStateListener;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.view.NumBadge;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import osp.leobert.android.pandora.rv.DataSet;

public class GroupFragment extends NewBasePtrLoadMoreListFragment implements View.OnClickListener {

    /**
     * Part of cacheKey, so changing this value makes JSON stored under the earlier key unreachable
     * and the first launch after the change shows no cached feed.
     */
    final String versionName = "1.3.0";
    /**
     * SharePreference key holding the raw JSON of the last successful first page, written in the
     * list callback and read back in invokeListWebAPI.
     */
    final String cacheKey = "GroupFragment" + versionName;
    private final int pageSize = 20;

    /**
     * Uid taken in onCreate; checkUserChanged compares it with the current uid to decide whether
     * the feed must be reloaded.
     */
    private int userId;
    private Handler handler2;
    private NumBadge unreadBadge;
    private View headerView;
    private Banner banner;

    /**
     * Takes no arguments, so the fragment needs no Bundle setup before use.
     */
    public static GroupFragment newInstance() {
        return new GroupFragment();
    }

    /**
     * Zero here means no empty-state image resource is supplied.
     */
    @Override
    public int getEmptyImageResourceId() {
        return 0;
    }

    /**
     * Inflates the feed layout and binds ButterKnife fields to it; header views are looked up
     * separately in initListAdapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_focus, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    private LinearLayout shortTopicContainer;
    private LinearLayout hotMomentContainer;
    private LinearLayout shortTopicOneLayout;
    private LinearLayout shortTopicTwoLayout;
    private LinearLayout shortTopicThreeLayout;
    private LinearLayout shortTopicFourLayout;
    private TextView shortTopicOneTitle;
    private TextView shortTopicTwoTitle;
    private TextView shortTopicThreeTitle;
    private TextView shortTopicFourTitle;
    private ImageView shortTopicOneImage;
    private ImageView shortTopicTwoImage;
    private ImageView shortTopicThreeImage;
    private ImageView shortTopicFourImage;

    private ImageView hotImgOne;
    private ImageView hotImgTwo;
    private ImageView hotImgThree;
    private ImageView hotImgFour;
    private ImageView hotImgFive;
    private ImageView hotImgSix;
    private ImageView hotImgSeven;
    private TextView shortTopicOneTag;
    private TextView shortTopicTwoTag;
    private TextView shortTopicThreeTag;

    /**
     * Last short-topic response; the four tile layouts also keep its entries as view tags for
     * onClick.
     */
    private ShortTopicEntity shortTopicEntity;

    /**
     * Wires click handling on the four short-topic tiles and seven hot images, then starts the
     * call-state listener and EventBus subscription that onDestroyView releases. Registering here
     * rather than in onCreate keeps registration paired with the view, so a view recreated after
     * onDestroyView registers again without a duplicate.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shortTopicOneLayout = view.findViewById(R.id.ll_short_topic_one);
        shortTopicOneLayout.setOnClickListener(this);
        shortTopicTwoLayout = view.findViewById(R.id.ll_short_topic_two);
        shortTopicTwoLayout.setOnClickListener(this);
        shortTopicThreeLayout = view.findViewById(R.id.ll_short_topic_three);
        shortTopicThreeLayout.setOnClickListener(this);
        shortTopicFourLayout = view.findViewById(R.id.ll_short_topic_four);
        shortTopicFourLayout.setOnClickListener(this);

        view.findViewById(R.id.iv_hot_img_one).setOnClickListener(this);
        view.findViewById(R.id.iv_hot_img_two).setOnClickListener(this);
        view.findViewById(R.id.iv_hot_img_three).setOnClickListener(this);
        view.findViewById(R.id.iv_hot_img_four).setOnClickListener(this);
        view.findViewById(R.id.iv_hot_img_five).setOnClickListener(this);
        view.findViewById(R.id.iv_hot_img_six).setOnClickListener(this);
        view.findViewById(R.id.iv_hot_img_seven).setOnClickListener(this);

        // Must run before any player is set so that setPlayer can forward later players to the
        // listener.
        startPhoneListener();
        EventBus.getDefault().register(this);
        // Only the idle state is acted on; onScroll stays empty, so nothing runs while the list is
        // moving.
        mLoadMoreContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    onScrollIdle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Null while no call-state listener is registered; start and stop use it as their guard.
     */
    private MutePhoneStateListener phoneStateListener;

    /**
     * Creates and registers a MutePhoneStateListener for call-state changes, handing it the
     * current player. The null check keeps a second call from registering a second listener.
     */
    private void startPhoneListener() {
        if (phoneStateListener == null) {
            phoneStateListener = new MutePhoneStateListener(player);
            TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Service.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Passing LISTEN_NONE with the same listener instance unregisters it; clearing the field
     * afterwards lets a later startPhoneListener register a fresh one.
     */
    private void stopPhoneListener() {
        if (phoneStateListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Service.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
    }

    /**
     * Feed position of the item being played, with -1 meaning none; stopPlay resets it.
     */
    int playingIndex = -1;
    GroupMuteTXVodPlayer player;

    /**
     * Stores the player and, when the call-state listener exists, points it at the same player so
     * call handling always targets the current one, or at null after stopPlay.
     */
    private void setPlayer(GroupMuteTXVodPlayer vodPlayer) {
        player = vodPlayer;
        if (phoneStateListener != null) {
            phoneStateListener.changePlayer(player);
        }
    }

    /**
     * Drops the player, resets playingIndex and clears isPlay on every MotionEntity that has
     * vodInfo, then redraws once so no row keeps showing a playing state. Items without vodInfo
     * are left untouched.
     */
    public void stopPlay() {
        setPlayer(null);
        playingIndex = -1;
        if (adapter != null && !Check.isListNullOrEmpty(adapter.getData())) {
            for (Object item : adapter.getData()) {
                if (item instanceof MotionEntity) {
                    MotionEntity temp = (MotionEntity) item;
                    if (!Check.isListNullOrEmpty(temp.vodInfo)) {
                        temp.isPlay = false;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Snapshot of the uid at creation, the baseline for checkUserChanged.
        userId = IUserInfoHolder.userInfo.getUid();
        handler2 = new Handler();
    }

    @Override
    public void onDestroyView() {
        // Undoes exactly what onViewCreated set up, in matching order, before the base class tears
        // the view down.
        stopPhoneListener();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Removes every MotionEntity whose id, as a string, and type both match the deleted post.
     * Walking from the end means removing index i never shifts the items still to be checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventDeleteOwnItem(DeletePostEvent event) {
        List<Object> data = adapter.getData();
        if (Check.isListNullOrEmpty(data)) {
            return;
        }
        // A redraw is requested after each match, so several matches trigger several
        // notifications.
        for (int i = data.size() - 1; i >= 0; i--) {
            Object item = data.get(i);
            if (item instanceof MotionEntity) {
                MotionEntity temp = (MotionEntity) item;
                if (String.valueOf(temp.id).equals(event.id) && temp.type.equals(event.type)) {
                    data.remove(i);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * An author id of 0 rebuilds the people-recommendation row; any other id updates the follow
     * state of that author wherever it appears. Both branches do nothing while a list load is in
     * progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowPeopleEvent(FollowPeopleEvent event) {
        // Zero stands for all follows; the recommendation is only rebuilt after a feed page has
        // loaded at least once, since followLoaded is set in the list callback.
        if (event.getAuthorId() == 0) {
            // 所有关注
            if (!mIsLoadingList && followLoaded) {
                if (insertPeopleRecommend()) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            if (!mIsLoadingList) {
                List<Object> data = adapter.getData();
                if (!Check.isListNullOrEmpty(data)) {
                    boolean refresh = false;
                    for (Object moment : data) {
                        if (moment instanceof MotionEntity) {
                            MotionEntity entity = ((MotionEntity) moment);
                            // For moments, showFollowViewTemp becomes false only for follow type
                            // 2, and type 1 is stored as 0. For example an event with type 1
                            // leaves followType 0 and showFollowViewTemp true, while type 2 stores
                            // 2 and hides the view.
                            if (entity.autherid == event.getAuthorId()) {
                                entity.showFollowViewTemp = event.getFollowType() != 2;
                                entity.followType = event.getFollowType() == 1 ? 0 : event.getFollowType();
                                refresh = true;
                            }
                        } else if (moment instanceof ShortTopicPeopleRecEntity) {
                            ShortTopicPeopleRecEntity topicPeopleRecEntity = (ShortTopicPeopleRecEntity) moment;
                            if (!Check.isListNullOrEmpty(topicPeopleRecEntity.data)) {
                                for (ShortTopicPeopleRecEntity.People people : topicPeopleRecEntity.data) {
                                    // Recommended people get the event's follow type unchanged,
                                    // unlike moments.
                                    if (people.followId == event.getAuthorId()) {
                                        people.followType = event.getFollowType();
                                        refresh = true;
                                    }
                                }
                            }
                        }
                    }
                    // A single redraw covers all matches found in both kinds of item.
                    if (refresh) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * An operation flag of false reloads the whole feed from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMotionOperationEvent(MotionOperationEvent event) {
        if (!event.getOperation()) {
            userChange();
        }
    }

    /**
     * Reloads the feed only when the signed-in uid differs from the stored one, updating the
     * stored uid first so a repeat call with the same user does nothing.
     */
    private void checkUserChanged() {
        if (userId != IUserInfoHolder.userInfo.getUid()) {
            userId = IUserInfoHolder.userInfo.getUid();
            userChange();
        }
    }

    /**
     * Moves the first RecommendTopic found among the first 15 items to index 10, matching where
     * loadHotTopic inserts it. It runs only when the feed has more than 10 items. For example,
     * with 14 items and the topic at index 12, it is removed and re-added at index 10; a topic
     * already at 10 is left in place.
     */
    private void moveRecommendTopic() {
        List<Object> data = adapter.getData();
        int size;
        if (data.size() > 10) {
            size = Math.min(data.size(), 15);
            for (int i = 0; i < size; i++) {
                Object o = data.get(i);
                if (o instanceof FollowMomentEntity.RecommendTopic) {
                    if (i == 10) {
                        return;
                    } else {
                        // The removal runs before the insert, so for i greater than 10 the target
                        // index 10 is unaffected by the removal.
                        data.add(10, data.remove(i));
                    }
                    return;
                }
            }
        }
    }

    /**
     * Puts the shared people recommendation into the feed and reports whether the data list
     * changed. It refuses while the adapter is missing, the recommendation is refreshing or none
     * exists yet.
     */
    private boolean insertPeopleRecommend() {
        if (adapter == null || GroupPeopleRecommend.getInstance().getRefreshing()
                || GroupPeopleRecommend.getInstance().getRecPeople() == null) {
            return false;
        }
        List<Object> data = adapter.getData();
        if (data != null) {
            if (data.size() > 0) {
                boolean replaced = false;
                // An existing recommendation row is replaced at the same index, or only removed
                // when the new recommendation has no people. Either way the method returns true,
                // so the caller redraws.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i) instanceof ShortTopicPeopleRecEntity) {
                        data.remove(i);
                        if (!Check.isListNullOrEmpty(GroupPeopleRecommend.getInstance().getRecPeople().data)) {
                            data.add(i, GroupPeopleRecommend.getInstance().getRecPeople());
                        }
                        replaced = true;
                        break;
                    }
                }
                if (replaced) {
                    return true;
                } else {
                    if (!Check.isListNullOrEmpty(GroupPeopleRecommend.getInstance().getRecPeople().data)) {
                        // With no existing row, a feed of fewer than 5 items gets the row at the
                        // top; otherwise it goes to index 4. For example, 3 items leads to
                        // position 0 and 20 items to position 4.
                        if (data.size() < 5) {
                            data.add(0, GroupPeopleRecommend.getInstance().getRecPeople());
                        } else {
                            data.add(4, GroupPeopleRecommend.getInstance().getRecPeople());
                        }
                        return true;
                    }
                }
            } else {
                // An empty feed simply gets the row as its only item.
                if (!Check.isListNullOrEmpty(GroupPeopleRecommend.getInstance().getRecPeople().data)) {
                    data.add(GroupPeopleRecommend.getInstance().getRecPeople());
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Applies a like or unlike to the matching moment. The praise flag is checked first, so a
     * repeated event for the same state does not change praisecnt again; the count moves by
     * exactly one per real transition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMotionLikeEvent(PraisePostEvent event) {
        if (adapter == null) return;
        if (adapter.getData() == null || adapter.getData().size() == 0)
            return;
        // Like state is only mirrored for a signed-in user.
        if (!Utility.checkHasLogin()) return;

        for (Object obj : mAdapterAction.getData()) {
            if (obj instanceof MotionEntity && ((MotionEntity) obj).id == event.detailId) {
                if (event.praiseState == 1) {
                    if (((MotionEntity) obj).praise == 0) {
                        ((MotionEntity) obj).praise = 1;
                        ((MotionEntity) obj).praisecnt++;
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (((MotionEntity) obj).praise == 1) {
                        ((MotionEntity) obj).praise = 0;
                        ((MotionEntity) obj).praisecnt--;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Hiding the fragment stops playback and clears all playing flags; becoming visible starts
     * nothing by itself.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            stopPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when the fragment is the visible page, so a hidden fragment resuming with
        // its host does not start sound.
        if (getUserVisibleHint()) {
            if (player != null) {
                player.resume();
            }
        }
    }

    @Override
    public void onPause() {
        // Pausing happens before the base onPause so playback stops while the fragment is still in
        // its resumed state.
        if (player != null) {
            player.pause();
        }
        super.onPause();
    }

    MyFollowMomentAdapter adapter;

    /**
     * Builds the adapter once and returns the same instance afterwards. GroupEvent passes the
     * adapter the tracking event ids it reports for each user action.
     */
    @Override
    protected BaseAdapter getListAdapter() {
        if (adapter == null) {

            GroupEvent groupEvent = GroupEvent.newBuilder()
                    .recommendUserChangeEvent("A_60159000694")//点击换一批
                    .recommendUserFollowEvent("A_60159000695")//推荐用户关注
                    .recommendUserItemEvent("A_60159000697")//点击推荐用户item
                    .subType("MOTOR_DISCOVERY_RECOMMEND_USER")//事件子类型
                    .userIconEvent("A_60159000704")//点击用户头像
                    .userFollowEvent("A_60159000699")//发现页用户关注
                    .praiseEvent("A_60159000700")//点赞
                    .unPraiseEvent("A_60159000701")//取消点赞
                    .replayEvent("A_60159000702")//回复
                    .linkEvent("A_60159000705")//文中的链接 或者 @人 点击的埋点
                    .circlerFromEvent("A_60205000952")//圈子进入发现页的埋点
                    .build();

            adapter = new MyFollowMomentAdapter(groupEvent);
        }
        return adapter;
    }

    /**
     * Set after the first successful page; until then page 1 may show the cached JSON, and
     * author-id-0 follow events are ignored.
     */
    boolean followLoaded;

    /**
     * Requests one page of the feed, using mPage as the page number. Page 1 also reloads the
     * header data and refreshes the people recommendation. Later pages send a cursor taken from
     * the list.
     */
    @Override
    protected void invokeListWebAPI() {

        // Without an Activity, the fragment stops receiving events and skips the request
        // altogether.
        if (getActivity() == null) {//获取Activity为空，停止网络请求
            EventBus.getDefault().unregister(this);
            return;
        }

        if (mPage == 1) {
            loadHomeBanner();
            loadShortTopics();

            // Before the first network page arrives, the cached JSON is shown so the list is not
            // blank. A cache that fails to parse is logged and ignored, and the request still goes
            // out.
            if (!followLoaded) {
                String cache = SharePrefrenceUtil.getInstance().read(cacheKey, "");
                if (!TextUtils.isEmpty(cache)) {
                    try {
                        FollowMomentEntity createData = new Gson().fromJson(cache, FollowMomentEntity.class);
                        if (!Check.isListNullOrEmpty(createData.data)) {
                            mAdapterAction.clearData();
                            mAdapterAction.appendData(createData.data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Refreshed on every first-page load so insertPeopleRecommend can later splice the new
            // recommendation in.
            GroupPeopleRecommend.getInstance().refreshGroupPeople(true);
        }

        // Defaults sent on page 1: id -1 and empty dateline and score.
        int id = -1;
        String dateline = "";
        String score = "";
        if (mPage > 1) {
            final List<Object> list = adapter.getData();
            if (!Check.isListNullOrEmpty(list)) {
                try {
                    Object o;
                    // Scans from the last item backwards for the newest MotionEntity with hot
                    // equal to 0. Its id, dateline and score become the cursor for the next page,
                    // so hot items never act as the paging position.
                    for (int index = list.size() - 1; index < list.size(); index--) {
                        o = list.get(index);
                        if (o instanceof MotionEntity) {
                            MotionEntity temp = (MotionEntity) o;
                            if (temp.hot == 0) {
                                id = temp.id;
                                dateline = temp.dateline + "";
                                score = temp.score;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // If the scan throws, score is cleared while any values already found stay as
                    // they are.
                    e.printStackTrace();
                    score = "";
                }
            }
        }
        WebApi.getMomentV50(mPage, "3", false, id, dateline, "0", score, getListResponseCallback());
        // Every request, first page or later, is tracked with its page number.
        MotorLogManager.track("S_00000000000044", new Pair<>("page", String.valueOf(mPage)));
    }

    /**
     * Inflates the list header, caches every header view the loaders fill in, and adds the header
     * before calling the base implementation.
     */
    @Override
    protected void initListAdapter() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.app_head_focus, null);
        banner = headerView.findViewById(R.id.fragment_banner);

        shortTopicContainer = headerView.findViewById(R.id.ll_short_topic);
        shortTopicOneImage = headerView.findViewById(R.id.iv_short_topic_one);
        shortTopicOneTitle = headerView.findViewById(R.id.tv_short_topic_one);
        shortTopicTwoImage = headerView.findViewById(R.id.iv_short_topic_two);
        shortTopicTwoTitle = headerView.findViewById(R.id.tv_short_topic_two);
        shortTopicThreeImage = headerView.findViewById(R.id.iv_short_topic_three);
        shortTopicThreeTitle = headerView.findViewById(R.id.tv_short_topic_three);
        shortTopicFourImage = headerView.findViewById(R.id.iv_short_topic_four);
        shortTopicFourTitle = headerView.findViewById(R.id.tv_short_topic_four);

        hotMomentContainer = headerView.findViewById(R.id.ll_hot_moment);
        hotImgOne = headerView.findViewById(R.id.iv_hot_img_one);
        hotImgTwo = headerView.findViewById(R.id.iv_hot_img_two);
        hotImgThree = headerView.findViewById(R.id.iv_hot_img_three);
        hotImgFour = headerView.findViewById(R.id.iv_hot_img_four);
        hotImgFive = headerView.findViewById(R.id.iv_hot_img_five);
        hotImgSix = headerView.findViewById(R.id.iv_hot_img_six);
        hotImgSeven = headerView.findViewById(R.id.iv_hot_img_seven);

        shortTopicOneTag = headerView.findViewById(R.id.tv_short_topic_one_tag);
        shortTopicTwoTag = headerView.findViewById(R.id.tv_short_topic_two_tag);
        shortTopicThreeTag = headerView.findViewById(R.id.tv_short_topic_three_tag);

        mListView.addHeaderView(headerView);
        super.initListAdapter();
    }

    /**
     * These parse hooks return empty results; the feed response is parsed inside the callback from
     * getListResponseCallback.
     */
    @Override
    protected SimpleResult getListJsonParserResult(String responseJson) {
        return null;
    }

    @Override
    protected boolean parseHasListData(SimpleResult parseResult) {
        return false;
    }

    @Override
    protected List<?> parseListData(SimpleResult parseResult) {
        return null;
    }

    /**
     * Returns a new callback for each request, each reading mPage when its response arrives.
     */
    @Override
    protected MyCallBack getListResponseCallback() {
        return new MyCallBack() {

            @Override
            public void onSuccess(String response) {
                Debug.i("test", "getFollow resp: " + response);
                // A response arriving after the fragment detached is dropped without touching the
                // views.
                if (isDetached()) {
                    return;
                }

                if (processResult(response, getActivity(), false)) {
                    List<MotionEntity> data;

                    List<Object> followList = new ArrayList<>();
                    FollowMomentEntity createData = new Gson().fromJson(response, FollowMomentEntity.class);
                    data = createData.data;

                    // Page items are copied into a DataSet list so the two ad injectors can add
                    // entries, first one and then the other on the result. Both are given the page
                    // number and a page size of 20.
                    List<DataSet.Data> retrofited = new ArrayList<>();
                    if (createData.data != null) {
                        retrofited.addAll(createData.data);
                    }
                    List<DataSet.Data> added = MtgAdInjector.injectV2("11", mPage,
                            20, retrofited);
                    Activity activity = ApplicationContext.getActivityContext(getActivity());
                    if (activity != null) {
                        added = MobAdInjector.injectV2(activity, "11", mPage, 20, added);
                    } else {
                        L.e("lmsg", "mobad activity null");
                    }

                    if (!Check.isListNullOrEmpty(added)) {
                        followList.addAll(added);
                    }

                    // The next page is assumed only when the server returned at least 20 moments,
                    // counted before ads are added. For example, 20 moments keep load-more enabled
                    // and 19 end it.
                    boolean hasNextPage = data != null && data.size() >= 20;

                    // A fresh first page replaces whatever is shown, including cached items, and
                    // its raw JSON becomes the new cache.
                    if (mPage == 1) {
                        adapter.clearData();
                        SharePrefrenceUtil.getInstance().keep(cacheKey, response);
                    }

                    if (!Check.isListNullOrEmpty(followList)) {
                        adapter.appendItems(followList);
                    }
                    // The hot topic is only moved when the recommendation insert changed the list,
                    // since the insert can push it out of index 10.
                    if (insertPeopleRecommend()) {
                        moveRecommendTopic();
                    }

                    followLoaded = true;

                    // The hot topic is fetched after the first page is in place so it can be
                    // inserted at index 10 of real data.
                    if (mPage == 1) {
                        loadHotTopic();
                    }
                    // The page counter advances only on success, so a failed request retries the
                    // same page.
                    mPage += 1;
                    onListDataRequestSuccess();
                    adapter.notifyDataSetChanged();
                    mLoadMoreContainer.loadMoreFinish(mListAdapter.isEmpty(), hasNextPage);
                } else {
                    // On a rejected result, the server's message is shown when the body parses as
                    // SimpleResult; a body that fails to parse falls back to the generic network
                    // error text.
                    try {
                        SimpleResult temp = Utility.getGson().fromJson(response, SimpleResult.class);
                        if (temp != null)
                            onListDataRequestFailure(2, temp.getMessage());
                    } catch (Exception e) {
                        onListDataRequestFailure(2, getActivity().getString(R.string.network_error_try_again));
                    }
                }
            }

            // Network errors reach the base failure handling unless the fragment has already
            // detached.
            @Override
            public void onError(int errType, String err) {
                if (isDetached()) {
                    Debug.i(getLogTag(), this.getClass().getSimpleName() + " has detached to activity, do nothing");
                    return;
                }
                onListDataRequestFailure(errType, err);
            }

        };
    }


    /**
     * Marks loading as finished, finishes the pull-to-refresh animation when one is running and
     * refreshComplete allows it, and re-enables later loads through mNeedLoadData.
     */
    protected void onListDataRequestSuccess() {
        //request success
        mIsLoadingList = false;
        if (mPtrFrameLayout.isRefreshing() && refreshComplete()) {
            mPtrFrameLayout.refreshComplete();
        }
        mNeedLoadData = true;
    }
    @Override
    protected boolean showEmptyView() {
        return false;
    }

    @Override
    protected boolean isInViewPager() {
        return false;
    }

    /**
     * Reloads from page 1, which also reloads banner, short topics and recommendations.
     */
    public void userChange() {
        loadListData(true);
    }

    public void publishMomentSuccess() {
        loadListData(true);
    }

    /**
     * Fetches the banner list with argument 4. A non-empty list shows the carousel with rounded,
     * centre-cropped WebP images and click-through links; an empty list or a network error hides
     * the banner.
     */
    private void loadHomeBanner() {

        WebApi.getHomeBanner(4, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                if (isDetached()) {
                    return;
                }

                if (processResult(response, getContext(), true)) {
                    Result<List<BannerEntity>> result = Utility.getGson().fromJson(response, new TypeToken<Result<List<BannerEntity>>>() {
                    }.getType());
                    if (!Check.isListNullOrEmpty(result.value)) {
                        // Visible only when there are pictures; otherwise the else branch hides
                        // it.
                        banner.setVisibility(View.VISIBLE);
                        List<String> pics = new ArrayList<>();
                        for (int i = 0; i < result.value.size(); i++) {
                            pics.add(result.value.get(i).getPic());
                        }
                        //设置banner样式
                        banner.setBannerStyle(1);
                        //设置指示器位置（当banner模式中有指示器时）
                        banner.setIndicatorGravity(7);
                        //设置图片集合
                        banner.setImages(pics);
                        //设置图片加载器
                        banner.setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, View imageView) {
                                loadImage(context, path, (ImageView) imageView);
                            }

                            public void loadImage(Context context, Object path, ImageView imageView) {
                                if (com.ralrarix.motorfans.common.utils.ImageLoader.Preconditions.canLoad(context)) {
                                    GlideApp.with(context).load(GlideUrlFactory.webp(path.toString()))
                                            .transforms(new CenterCrop(), new RoundedCorners(16))
                                            .placeholder(DayNightDao.getPlaceHolderDrawableId())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(imageView);
                                }
                            }

                            @Override
                            public ImageView createImageView(Context context) {
                                return new ImageView(context);
                            }
                        });
                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // The click position indexes the same result list the pictures
                                // came from, so both stay in the same order.
                                BannerEntity entity = result.value.get(position);
                                IntentUtil.toIntent(getContext(), entity.getLink(), entity.getType(), entity.getRelatedType());
                            }
                        });
                        //设置轮播时间
                        banner.setDelayTime(8000);
                        banner.start();
                    } else {
                        banner.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                banner.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests hot topics and turns only the first one into a RecommendTopic. It goes in at index
     * 10 when the feed has more than 10 items, otherwise at the end. For example, 25 items place
     * it at index 10 and 8 items place it at index 8.
     */
    private void loadHotTopic() {
        WebApi.getHotTopicV150(1, 1, 4, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                if (isDetached()) {
                    return;
                }

                if (processResult(response, getContext(), false)) {
                    ShortTempEntity shortTempEntity = GsonUtil.fromJson(response, ShortTempEntity.class);
                    if (!Check.isListNullOrEmpty(shortTempEntity.data)) {
                        FollowMomentEntity.RecommendTopic recommendTopic = BeanUtil.copyShortTopic2Recommend(shortTempEntity.data.get(0));
                        if (recommendTopic != null) {
                            if (adapter.getData().size() > 10) {
                                adapter.getData().add(10, recommendTopic);
                            } else {
                                adapter.getData().add(recommendTopic);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    /**
     * Fills the four short-topic tiles from the hot short-topic list. Fewer than 4 topics hide the
     * whole row. Each tile shows its logo, or a default icon with the first character of the title
     * when the logo is empty, and stores its topic as the layout's tag for onClick.
     */
    private void loadShortTopics() {
        WebApi.getHotShortTopicList(1, 4, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                // A missing Context is also checked here because the Glide calls below need one.
                if (isDetached() || getContext() == null) {
                    return;
                }
                if (analyzeResult(response, "", false)) {
                    shortTopicEntity = new Gson().fromJson(response, ShortTopicEntity.class);
                    if (shortTopicEntity.data != null && shortTopicEntity.data.size() >= 4) {
                        shortTopicContainer.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(shortTopicEntity.data.get(0).logo)) {
                            shortTopicOneImage.setImageResource(R.drawable.icon_topic_default);
                            shortTopicOneTag.setText(shortTopicEntity.data.get(0).title.substring(0, 1));
                        } else {
                            shortTopicOneTag.setText("");
                            GlideApp.with(getContext()).load(GlideUrlFactory.webp(shortTopicEntity.data.get(0).logo))
                                    .transforms(new CenterCrop(), new RoundedCorners(16))
                                    .placeholder(DayNightDao.getPlaceHolderDrawableId())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(shortTopicOneImage);
                        }
                        if (TextUtils.isEmpty(shortTopicEntity.data.get(1).logo)) {
                            shortTopicTwoImage.setImageResource(R.drawable.icon_topic_default);
                            shortTopicTwoTag.setText(shortTopicEntity.data.get(1).title.substring(0, 1));
                        } else {
                            shortTopicTwoTag.setText("");
                            GlideApp.with(getContext()).load(GlideUrlFactory.webp(shortTopicEntity.data.get(1).logo))
                                    .transforms(new CenterCrop(), new RoundedCorners(16))
                                    .placeholder(DayNightDao.getPlaceHolderDrawableId())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(shortTopicTwoImage);
                        }
                        if (TextUtils.isEmpty(shortTopicEntity.data.get(2).logo)) {
                            shortTopicThreeImage.setImageResource(R.drawable.icon_topic_default);
                            shortTopicThreeTag.setText(shortTopicEntity.data.get(2).title.substring(0, 1));
                        } else {
                            shortTopicThreeTag.setText("");
                            GlideApp.with(getContext()).load(GlideUrlFactory.webp(shortTopicEntity.data.get(2).logo))
                                    .transforms(new CenterCrop(), new RoundedCorners(16))
                                    .placeholder(DayNightDao.getPlaceHolderDrawableId())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(shortTopicThreeImage);
                        }
                        if (TextUtils.isEmpty(shortTopicEntity.data.get(3).logo)) {
                            shortTopicFourImage.setImageResource(R.drawable.icon_topic_default);
                            shortTopicFourTitle.setText(shortTopicEntity.data.get(3).title.substring(0, 1));
                        } else {
                            shortTopicFourTitle.setText("");
                            GlideApp.with(getContext()).load(GlideUrlFactory.webp(shortTopicEntity.data.get(3).logo))
                                    .transforms(new CenterCrop(), new RoundedCorners(16))
                                    .placeholder(DayNightDao.getPlaceHolderDrawableId())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(shortTopicFourImage);
                        }

                        // Titles are wrapped in '#' characters, so a title of "abc" is shown as
                        // "#abc#".
                        shortTopicOneTitle.setText("#" + shortTopicEntity.data.get(0).title + "#");
                        shortTopicTwoTitle.setText("#" + shortTopicEntity.data.get(1).title + "#");
                        shortTopicThreeTitle.setText("#" + shortTopicEntity.data.get(2).title + "#");
                        shortTopicFourTitle.setText("#" + shortTopicEntity.data.get(3).title + "#");

                        shortTopicOneLayout.setTag(shortTopicEntity.data.get(0));
                        shortTopicTwoLayout.setTag(shortTopicEntity.data.get(1));
                        shortTopicThreeLayout.setTag(shortTopicEntity.data.get(2));
                        shortTopicFourLayout.setTag(shortTopicEntity.data.get(3));

                        shortTopicContainer.setVisibility(View.VISIBLE);
                    } else {
                        shortTopicContainer.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Short-topic tiles open the topic stored in their tag. The tag is null until loadShortTopics
     * succeeds, so clicks before that are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_short_topic_one:
            case R.id.ll_short_topic_two:
            case R.id.ll_short_topic_three:
            case R.id.ll_short_topic_four:
                ShortTopicEntity.ShortTopic tag = (ShortTopicEntity.ShortTopic) v.getTag();
                if (tag != null) {
                    MotorLogManager.getInstance().updateLog("A_60159000855", Pair.create("tag", tag.title));
                    ShortTopicDetailActivity2.startActivity(getContext(), "" + tag.id, tag.shortType);
                }
                break;
        }


    }

    /**
     * Called from the list's scroll listener each time scrolling settles to idle.
     */
    private void onScrollIdle() {
    }
}
