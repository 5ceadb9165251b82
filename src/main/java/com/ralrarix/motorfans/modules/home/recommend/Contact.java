/*
 * Declares the MVP contract for the recommend home tab: a View that shows drop-down, banner,
 * recommend, topic and task data in network and local forms, a Presenter that fetches and caches
 * them, and a DataModel that receives network results. Every list in this contract carries
 * ItemEntity values.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.entity.home.RecommendListEntity;
import com.ralrarix.motorfans.entity.home.TopicRecommendListEntity;

import java.util.List;

public interface Contact {

    interface View extends ICommonView {

        void showDropError();

        void showDropData(List<ItemEntity> data);

        void showDropCountView(boolean show, int count);
        void showCacheEnd();

        void showViewedItemView(int itemPosition);

        void showBanner(BannerListEntity entity);
        void showLocalBanner(BannerListEntity entity);

        void showRecommend(RecommendListEntity entity);
        void showLocalRecommend(RecommendListEntity entity);

        void showTopic(TopicRecommendListEntity entity);
        void showLocalTopic(TopicRecommendListEntity entity);

        void showTasks(List<ItemEntity> tasks);
        void showLocalTask(List<ItemEntity> tasks);

        void showNetErrorView();
    }


    interface Presenter extends IBasePresenter<View> {


        void httpGetBanner();

        void httpGetRecommend();

        void httpGetTopic();
        /**
         * Takes a cache key; the other fetch...FromLocal methods below take the same single key
         * argument.
         */
        void fetchTopicFromLocal(String key);

        /**
         * page_type is a plain int here, without the TypePage annotation used on
         * Contact2.fetch20042.
         */
        void fetch20040(String miniId, String version_id,int page_type);

        void fetch20041(int pageType);

        /**
         * Argument order is data then key, the reverse of Contact2.cacheLoalData, so callers
         * moving between the two contracts must swap them.
         */
        void cacheLoalData(String data, String key);

        /**
         * Takes a drop view position here, whereas the Contact2 version takes a delay in seconds.
         */
        void countDropViewTime(int dropViewPosition);

        void fetchBannerFromLocal(String key);

        void fetchRecommendFromLocal(String key);

        void fetchTaskFromLocal(String key);

        void cancelDropViewCount();
    }

    interface DataModel {
        void setNetBanner(BannerListEntity entity);

        void setNetRecommend(RecommendListEntity entity);

        void setNetTopic(TopicRecommendListEntity entity);

        void setMoreTasks(List<ItemEntity> entity);

        void appendNetTasks(List<ItemEntity> entity);

        void aheadNetTasks(List<ItemEntity> entity);

        void notifyViewedItem(int itemPosition);

    }
}
