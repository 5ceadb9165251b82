/*
 * Declares the second MVP contract for the recommend home tab, shaped like Contact but with feed
 * lists typed as DataSet.Data and with module support. The Presenter's fetch20042 sends
 * ModuleRequestEntity bodies such as CollectionHelper builds, and the View and DataModel receive
 * the resulting ModuleListEntity lists.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.ad.AdPoint;
import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.entity.home.RecommendListEntity;
import com.ralrarix.motorfans.entity.home.TopicRecommendListEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleListEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleRequestEntity;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public interface Contact2 {

    interface View extends ICommonView {

        void showDropError();

        void showDropData(List<DataSet.Data> data);

        void showDropCountView(boolean show, int count);

        /**
         * type is limited by the AdPoint annotation to that set of ad point values.
         */
        void insertModAd(List<IndexItemEntity> data, @AdPoint String type);

        void showRecommend(RecommendListEntity entity);
        void showLocalRecommend(RecommendListEntity entity);

        void showTopic(TopicRecommendListEntity entity);
        void showLocalTopic(TopicRecommendListEntity entity);

        void showTasks(List<DataSet.Data> tasks);
        /**
         * Cached tasks arrive as IndexItemEntity lists, while showTasks takes DataSet.Data.
         */
        void showLocalTask(List<IndexItemEntity> tasks);

        void showNetErrorView();

        void showModuleView(List<ModuleListEntity> data);
    }


    interface Presenter extends IBasePresenter<View> {

        void fetchNetRecommend();

        void fetchNetTopic();

        void fetchNet20040(String lastScore, String lastPartId);

        void fetch20041(int page);

        /**
         * pageType is restricted to TypePage values, the same ones CollectionHelper uses to pick
         * between its two last-part-id maps.
         */
        void fetch20042(@ModuleRequestEntity.TypePage int pageType, int page,List<ModuleRequestEntity> body);

        /**
         * Key comes first here, the reverse of Contact.cacheLoalData.
         */
        void cacheLoalData(String key, String content);

        /**
         * Takes a delay in seconds rather than the item position used by Contact.
         */
        void countDropViewTime(int delaySeconds);

        void fetchCacheData();

        void cancelDropViewCount();

        void fetchDropData();
    }

    interface DataModel {
        void setNetBanner(BannerListEntity entity);

        void setNetRecommend(RecommendListEntity entity);

        void setNetTopic(TopicRecommendListEntity entity);

        void setMoreTasks(List<DataSet.Data> entity);

        void appendNetTasks(List<DataSet.Data> entity);

        void aheadNetTasks(List<DataSet.Data> entity);

        void notifyViewedItem(int itemPosition);

        void showModuleListTask(List<ModuleListEntity> entity);
    }
}
