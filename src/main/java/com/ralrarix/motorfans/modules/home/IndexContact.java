package com.ralrarix.motorfans.modules.home;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.entity.base.IndexDTO;
import com.ralrarix.motorfans.entity.home.TopicRecommendListEntity;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorHistoryPO;
import com.ralrarix.motorfans.modules.home.bean.ModuleListEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleRequestEntity;
import com.ralrarix.motorfans.modules.home.top.entity.HomeTopItem;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Contract between the home feed presenter and its view. The presenter fetches and caches data,
 * and the view only renders what it is given.
 */
public interface IndexContact {
    /**
     * Pull-to-refresh and load-more are separate flows. A drop refresh ends in displayDropDatas or
     * displayDropError, and load-more ends in displayMoreDatas or displayMoreError. fetchMoreDatas
     * takes lastScore and lastPartId as strings, the same form getFilterLastIds stores them in.
     */
    interface Presenter extends IBasePresenter<View> {
        /**
         * 拉取缓存数据
         */
        void fetchCacheData();

        /**
         * 缓存数据
         */
        void cacheData(List<IndexDTO> data);

        /**
         * 加载更多数据
         */
        void fetchMoreDatas(String lastScore, String lastPartId);

        /**
         * 下拉刷新
         */
        void fetchDropDatas(int refreshPage);

        /**
         * 下拉数量提示计时
         */
        void countDropViewTime(int delaySeconds);

        /**
         * 拉取今日话题数据
         * */
        void fetchTodayTopicDatas();

        /**
         * 获取合集详情
         */
        void fetchCollectionDatas(int pageType,List<ModuleRequestEntity> requestEntities);

        /**
         * Returns its items directly instead of passing them through the view.
         */
        List<HomeTopItem> initTopicKingDatas();

        void setViewCarIds(List<MotorHistoryPO> list);

        /**
         * 取消下拉数量提示计时
         */
        void cancelDropViewCount();
    }

    /**
     * The feed callbacks receive lists already converted to DataSet.Data for the adapter. The
     * topic and collection callbacks receive entities instead.
     */
    interface View extends ICommonView {
        /**
         * 展示缓存列表
         */
        void displayCachedDatas(List<DataSet.Data> list);

        /**
         * 展示下拉刷新数据
         */
        void displayDropDatas(List<DataSet.Data> list);

        void showDropCountView(boolean show, int count);

        /**
         * 展示今日话题数据
         * */
        void displayTodayTopicDatas(TopicRecommendListEntity models);

        void displayCarBandOnResume();

        /**
         * 合集详情
         */
        void displayCollectionDatas(List<ModuleListEntity> entities);

        /**
         * 展示下拉刷新错误页
         */
        void displayDropError();

        /**
         * 加载更多数据
         */
        void displayMoreDatas(List<DataSet.Data> list);

        /**
         * 加载更多数据错误页
         */
        void displayMoreError();

    }


}
