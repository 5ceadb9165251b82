package com.ralrarix.motorfans.modules.home.moment.topic;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.modules.home.bean.CirclerRequestEntity;
import com.ralrarix.motorfans.modules.home.center.bean.NearByRidingEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicGuideEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;
import com.ralrarix.motorfans.view.follow.FollowStyle1View;

import java.util.List;

/**
 * MVP contract of the home topic tab: riders nearby, followed topics page by page, a recommended
 * group, the first-time topic guide and following or leaving topics.
 */
public interface Contact {

    interface View extends ICommonView {

        void displayRecommendTopicList(List<TopicItemEntity> data);

        void displayFollowTopicList(List<TopicItemEntity> data);

        void displayFollowErrorView();

        void displayRecommendErrorView();

        void displayGuideFragmentView(List<TopicGuideEntity> list);

        void dismissGuideFragmentView();

        void displayGuidePopup();

        void displayNearByUserInfo(NearByRidingEntity info);

        /**
         * follow is 1 after following, 0 after leaving; data are the topics of the request.
         */
        void updateFollowStatue(int follow, List<CirclerRequestEntity> data);
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * Locates once, then loads the riders nearby; loads the first page of followed topics at
         * once.
         */
        void startLbs();

        void fetchFollowTopicList(String lastPartId, int page);

        void fetchRecommendTopicList(int page);

        String getLastPartId();

        void setLastPartId(String lastPartId);

        void actionFollow(FollowStyle1View view, String topicId, String shortType);

        void actionFollow(FollowStyle1View view, List<CirclerRequestEntity> topics);

        void actionUnFollow(FollowStyle1View view, String topicId, String shortType);

        /**
         * Shows the topic guide once: only while it has not been shown.
         */
        void checkIsShowGuideSetting();

        void updateIsShowGuideSetting();
    }
}
