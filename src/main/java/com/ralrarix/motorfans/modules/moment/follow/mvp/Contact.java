package com.ralrarix.motorfans.modules.moment.follow.mvp;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.modules.home.bean.ModuleListEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleRequestEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * MVP contract of the home follow tab: the followed topics on top, then the moments of the
 * followed users and topics.
 */
public interface Contact {

    interface View extends ICommonView {

        void displayMomentList(List<DataSet.Data> list);

        void displayMomentError();

        void displayTopicList(List<TopicItemEntity> list);

        /**
         * Cached feed read on first show, before the network answers.
         */
        void displayCacheList(List<DataSet.Data> list);

        /**
         * Collects the request params of the collection items of a page; asks for their modules.
         */
        List<DataSet.Data> collectionFilter(List<DataSet.Data> list);

        void showModuleView(List<ModuleListEntity> list);
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * lastPartId, lastTime and lastScore are the cursor of the previous page, empty for the
         * first one.
         */
        void fetchMomentList(int page, String lastPartId, String lastTime, String lastScore);

        void getTopicList();

        void fetchCacheData();

        void fetch20042(List<ModuleRequestEntity> list);
    }
}
