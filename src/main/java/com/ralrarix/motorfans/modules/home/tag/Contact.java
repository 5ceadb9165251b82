/*
 * Contract for a home tag screen: the Presenter is attached to a View, loads banners and task
 * lists either from named local cache files or from the network by id, and hands results to the
 * View's show methods; saveLocalData stores content under a cache name. The DataModel interfaces
 * describe replacing, appending, category and banner setters for item lists.
 */
package com.ralrarix.motorfans.modules.home.tag;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.ad.AdPoint;
import com.ralrarix.motorfans.data.httpcache.ICacheName;
import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;
import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public interface Contact {
    interface View extends ICommonView {
        /**
         * Signals that the cached content has been shown.
         */
        void showCacheEnd();

        void showLocalBanner(BannerListEntity bannerListEntity);

        void showBanner(BannerListEntity bannerListEntity);

        void showNetTasks(List<DataSet.Data> dataList);

        void showLocalTasks(List<DataSet.Data> dataList);

        void showNetErrorView();

        /**
         * position must be one of the AdPoint values.
         */
        void insertModAd(List<IndexItemEntity> adModelList, @AdPoint String position);
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * fileName is limited to HomeTagCache names, the same names used by fetchLocalTasks and
         * saveLocalData.
         */
        void fetchLocalBanner(@ICacheName.HomeTagCache String fileName);

        void fetchBanner(String id);

        /**
         * page selects the page, and positionType, lastScore and lastPartId are passed alongside
         * it.
         */
        void fetchNetTasks(String id, int page, String positionType, String lastScore, String lastPartId);

        void fetchLocalTasks(@ICacheName.HomeTagCache String fileName);

        void saveLocalData(@ICacheName.HomeTagCache String fileName, String content);
    }
    interface DataModel {
        void setNetTasks(List<ItemEntity> data);

        void appendNetTasks(List<ItemEntity> data);

        void setCategory(CategoryEntity data);

        void setBanner(BannerListEntity data);
    }
    interface DataModel2<T extends ItemEntityDTO> {
        void setNetTasks(List<DataSet.Data> data);

        void appendNetTasks(List<DataSet.Data> data);

        void setCategory(CategoryEntity data);

        void setBanner(BannerListEntity data);
    }
}
