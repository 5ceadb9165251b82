/*
 * Drives the home topic tab. Each request builds a String parameter map, sends it through TopicApi
 * and passes the answer to the view or to an error view, and only while the view is set. startLbs
 * asks for followed topics and, after one location attempt, for riders nearby. Paging the followed
 * topics relies on the caller keeping the cursor through getLastPartId and setLastPartId. Follow
 * and unfollow share updateFollowType, which changes the button and list only after the server
 * accepts. The guide is fetched while a stored flag is unset, and only updateIsShowGuideSetting
 * sets that flag.
 */
package com.ralrarix.motorfans.modules.home.moment.topic;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.event.travel.FollowShortTopicEvent;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.home.bean.CirclerRequestEntity;
import com.ralrarix.motorfans.modules.home.center.bean.NearByRidingEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicGuideEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.util.callback.GetLocationListener;
import com.ralrarix.motorfans.view.follow.FollowStyle1View;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页话题
 */
public class TopicPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {

    private static final String TAG = "TopicPresenter";
    /**
     * true once the topic guide was shown on this device.
     */
    private static final String KEY_GUIDE_SHOWN = "key_home_topic_guide_shown";
    /**
     * The page size is sent as the limit of the followed-topic list. It is a string because every
     * parameter goes into a String map.
     */
    private static final String PAGE_LIMIT = "20";

    /**
     * 关注话题翻页游标: sortId of the last topic of the previous page, "-1" for the first page.
     */
    private String lastPartId = "-1";

    public TopicPresenter(@NonNull Contact.View view) {
        // The view held by BasePresenter is checked for null in each callback below before use.
        super(view);
    }

    @Override
    public void startLbs() {
        // The followed list is requested first, so it does not wait for the location fix. It uses
        // whatever cursor the field holds, which is "-1" unless setLastPartId changed it.
        fetchFollowTopicList(lastPartId, 1);
        LocationManager.getInstance().getLocationOnce(new GetLocationListener() {
            @Override
            public void onLocationResult(AMapLocation aMapLocation) {
                fetchNearByUserList(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
            }

            @Override
            public void onFailed(int retCode) {
                super.onFailed(retCode);
                // Without a fix the last known place serves; with none the row stays as it is.
                fetchNearByUserList(LocationManager.getInstance().getLatestLatLngFromCache());
            }
        });
    }

    /**
     * Returns without a request when no position is known or the view is null. uid is added only
     * for a signed-in user (uid > 0), so anonymous users still get the list. For example, a fix at
     * 31.2, 121.5 with uid 0 sends only lat=31.2 and lon=121.5.
     */
    private void fetchNearByUserList(@Nullable LatLng latLng) {
        if (latLng == null || view == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("lat", String.valueOf(latLng.latitude));
        params.put("lon", String.valueOf(latLng.longitude));
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            params.put("uid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        addDisposable(TopicApi.Factory.getInstance()
                .getNearByRidingUserList(params)
                .compose(RxSchedulers.<NearByRidingEntity>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<NearByRidingEntity>() {
                    @Override
                    public void onSuccess(NearByRidingEntity data) {
                        // Null data is not shown. A failure is only logged, so the nearby row
                        // keeps what it had.
                        if (view != null && data != null) view.displayNearByUserInfo(data);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        L.e(TAG, "nearby users failed");
                    }
                }));
    }

    @Override
    public void fetchFollowTopicList(String lastPartId, int page) {
        // Sends the cursor given as an argument, not the field; the field changes only through
        // setLastPartId. For example, page 2 with cursor "57" sends page=2, limit=20,
        // lastPartId=57, plus autherid when signed in.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("limit", PAGE_LIMIT);
        params.put("lastPartId", lastPartId);
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            params.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        addDisposable(TopicApi.Factory.getInstance()
                .fetchFollowTopicList(params)
                .compose(RxSchedulers.<List<TopicItemEntity>>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<TopicItemEntity>>() {
                    @Override
                    public void onSuccess(List<TopicItemEntity> data) {
                        if (view != null) view.displayFollowTopicList(data);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        // The common failure handling runs first, then the view shows its error
                        // state for the followed list.
                        super.onFailure(e);
                        if (view != null) view.displayFollowErrorView();
                    }
                }));
    }

    @Override
    public void fetchRecommendTopicList(int page) {
        // Unlike the followed list, no limit or cursor is sent, only the page and an optional
        // autherid.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            params.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        addDisposable(TopicApi.Factory.getInstance()
                .fetchRecommendTopicList(params)
                .compose(RxSchedulers.<List<TopicItemEntity>>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<TopicItemEntity>>() {
                    @Override
                    public void onSuccess(List<TopicItemEntity> data) {
                        if (view != null) view.displayRecommendTopicList(data);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        if (view != null) view.displayRecommendErrorView();
                    }
                }));
    }

    @Override
    public String getLastPartId() {
        return lastPartId;
    }

    @Override
    public void setLastPartId(String lastPartId) {
        this.lastPartId = lastPartId;
    }

    @Override
    public void actionFollow(FollowStyle1View view, String topicId, String shortType) {
        List<CirclerRequestEntity> topics = new ArrayList<>();
        // A single topic is wrapped in a one-item list so it shares the batch path. Being a single
        // item, it also gets the event broadcast on success.
        topics.add(CirclerRequestEntity.newBuilder().shortTopicId(topicId).shortType(shortType).build());
        actionFollow(view, topics);
    }

    @Override
    public void actionFollow(FollowStyle1View view, List<CirclerRequestEntity> topics) {
        updateFollowType(view, topics, 1);
    }

    @Override
    public void actionUnFollow(FollowStyle1View view, String topicId, String shortType) {
        List<CirclerRequestEntity> topics = new ArrayList<>();
        topics.add(CirclerRequestEntity.newBuilder().shortTopicId(topicId).shortType(shortType).build());
        // Unfollow goes straight to updateFollowType with 0, as there is no list overload for
        // leaving.
        updateFollowType(view, topics, 0);
    }

    /**
     * follow 1 follows, 0 leaves (sent as type 1 and 2, like the single-topic follow call). The
     * button and the list change once the server accepts; a single topic is also told to the
     * other pages.
     */
    private void updateFollowType(@Nullable final FollowStyle1View followView, final List<CirclerRequestEntity> topics, final int follow) {
        // A null or empty list sends nothing, and neither the button nor the view is told
        // anything.
        if (Check.isListNullOrEmpty(topics)) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        params.put("type", follow == 1 ? "1" : "2");
        // The whole topic list travels as one JSON string value built from the request entities.
        params.put("shortTopicList", GsonUtil.toJson(topics));
        addDisposable(TopicApi.Factory.getInstance()
                .updateFollowType(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // The button is set from the requested follow value, 1 or 0, not from
                        // anything in the answer.
                        if (followView != null) followView.setStatus(follow);
                        if (view != null) view.updateFollowStatue(follow, topics);
                        // Only a one-topic change is broadcast, with its string id parsed to int.
                        // An id that is not a decimal number is logged and no event goes out,
                        // though the button and list have already changed.
                        if (topics.size() == 1) {
                            try {
                                EventBus.getDefault().post(new FollowShortTopicEvent(Integer.parseInt(topics.get(0).getShortTopicId()), follow));
                            } catch (NumberFormatException e) {
                                L.e(TAG, "topic id " + topics.get(0).getShortTopicId());
                            }
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        // On failure the button and list stay as they were; the user sees only a
                        // toast.
                        OrangeToast.showToast("操作失败！");
                    }
                }));
    }

    @Override
    public void checkIsShowGuideSetting() {
        // The flag is read with a default of false, so until it is set each call fetches the guide
        // list again. Only updateIsShowGuideSetting sets it, and nothing here does.
        if (SharePrefrenceUtil.getInstance().read(KEY_GUIDE_SHOWN, false)) return;
        addDisposable(TopicApi.Factory.getInstance()
                .fetchGuideTopicList(new HashMap<String, String>())
                .compose(RxSchedulers.<List<TopicGuideEntity>>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<TopicGuideEntity>>() {
                    @Override
                    public void onSuccess(List<TopicGuideEntity> data) {
                        // An empty or null guide list shows nothing rather than an empty guide.
                        if (view != null && !Check.isListNullOrEmpty(data)) {
                            view.displayGuideFragmentView(data);
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        L.e(TAG, "guide topics failed");
                    }
                }));
    }

    @Override
    public void updateIsShowGuideSetting() {
        // After this, checkIsShowGuideSetting returns at once and makes no further request.
        SharePrefrenceUtil.getInstance().keep(KEY_GUIDE_SHOWN, true);
    }
}
