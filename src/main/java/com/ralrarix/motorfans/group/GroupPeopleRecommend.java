/*
 * Keeps one shared cache of recommended riders: the first getInstance call builds the singleton,
 * whose constructor fires the first request. refreshGroupPeople ignores calls while a request is
 * running, stores the parsed response with timestamps, and posts FollowPeopleEvent(0, 0) so
 * listening lists redraw from getRecPeople. An empty result on a later refresh shows a toast
 * instead of posting.
 */
package com.ralrarix.motorfans.group;

import com.zenderen.android.util.OrangeToast;
import com.google.gson.Gson;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicPeopleRecEntity;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.util.Check;

import org.greenrobot.eventbus.EventBus;

/**
 * 推荐用户的辅助类，负责获取并缓存推荐用户数据；
 */
public class GroupPeopleRecommend {
    private ShortTopicPeopleRecEntity recPeopleEntity;
    private boolean refreshing;
    private static GroupPeopleRecommend instance;

    /**
     * Synchronized so two threads cannot each build an instance and fire two first requests.
     */
    public static synchronized GroupPeopleRecommend getInstance() {
        if (instance == null) {
            instance = new GroupPeopleRecommend();
        }
        return instance;
    }


    private GroupPeopleRecommend() {
        refreshGroupPeople(true);
    }


    public void refreshGroupPeople(final boolean isFirstRequest) {
        // The refreshing flag keeps at most one request in flight; a second call while it is set
        // returns without effect.
        if (refreshing) {
            return;
        }
        refreshing = true;
        WebApi.getGroupRecommendPeople(new MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Debug.i("xxx", "getGroupRecommendPeople resp:" + data);
                if (analyzeResult(data, "", false)) {
                    ShortTopicPeopleRecEntity resultNew = new Gson().fromJson(data, ShortTopicPeopleRecEntity.class);
                    if (null != resultNew) {
                        // followTime starts equal to requestTime, both taken when the response was
                        // parsed.
                        resultNew.requestTime = System.currentTimeMillis();
                        resultNew.followTime = resultNew.requestTime;
                        recPeopleEntity = resultNew;
                        // Cleared before posting, so a listener reacting to the event can start
                        // another refresh.
                        refreshing = false;
                        if (Check.isListNullOrEmpty(resultNew.data)) {
                            if (isFirstRequest) {//首次请求时可以接收空数据
                                //通知列表刷新，展示刚获取到的数据
                                EventBus.getDefault().post(new FollowPeopleEvent(0, 0));
                            } else {
                                OrangeToast.showToast("还有更多摩友正在赶来，允许他们先加个油！");
                            }
                        } else {
                            //通知列表刷新，展示刚获取到的数据
                            EventBus.getDefault().post(new FollowPeopleEvent(0, 0));
                        }
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                // Also clears the guard, covering the rejected and null-result paths of onSuccess
                // that leave it set.
                refreshing = false;
            }
        });
    }


    public ShortTopicPeopleRecEntity getRecPeople() {
        return recPeopleEntity;
    }

    public boolean getRefreshing() {
        return refreshing;
    }
}
