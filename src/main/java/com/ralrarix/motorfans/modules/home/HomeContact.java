/*
 * MVP contract for the home screen. The Presenter loads banners, top recommendations, tab
 * categories, message status and hot search keys, from local storage or from the network. The View
 * receives each result through a matching show or display method. Several data sets have separate
 * cache and network paths, for example showTopDataFromDb and showTopDataFromNet.
 */
package com.ralrarix.motorfans.modules.home;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;
import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.entity.base.BrandEntity;
import com.ralrarix.motorfans.modules.home.bean.MessageEntity;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.modules.home.top.entity.HomeTopItem;

import java.util.ArrayList;
import java.util.List;

public interface HomeContact {

    interface Presenter extends IBasePresenter<View> {
        void fetchBannerFromLocal(String encryptCacheKey);

        void fetchBannerFromDB();
        void fetchRecommendTopDataFromDB();
        void fetchRecommendTopDataFromNet(boolean isFirst);
        void intervalKeys();

        void getHomeLable();

        void saveCategory(List<CategoryEntity> data);

        void getMessageStatusFromNet();

        void httpGetBanner();

        void getHotSearchKeys();

        /**
         * Unlike the other presenter methods, this one returns its data directly instead of
         * pushing it to the View.
         */
        List<HomeTopItem> getTopGridData();
    }

    interface View extends ICommonView {

        void showMessage(MessageEntity bean);

        /**
         * fromCache tells the view whether the list came from local storage or from the network.
         */
        void showCategorys(List<CategoryEntity> data, boolean fromCache);

        void displayNavByLoginStatue(boolean isLogin);
        void showEmptyTabView();

        void executeChildRefresh();
        void notifyChildRefreshComplete();

        void showBanner(BannerListEntity bean);

        void executeRecommendFragmentRefresh();
        void showLocalBanner(List<BannerEntity> data);

        void showTopDataFromDb(ArrayList<BrandEntity> local);

        void showTopDataFromNet(ArrayList<BrandEntity> remote);

        void showHotSearchKey(String currentKey);

        void navigate2SearchActivity();
    }
}
