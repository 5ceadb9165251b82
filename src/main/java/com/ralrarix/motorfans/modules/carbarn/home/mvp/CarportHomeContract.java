/*
 * Declares the MVP contract for the carport home screen. Presenter declares nothing, and View
 * lists the callbacks through which CarportHomePresenter hands over each query result: brand lists
 * from the local source or the network, banners, a count, hot brands, collections, recommendations
 * and rotating hot search keys.
 */
package com.ralrarix.motorfans.modules.carbarn.home.mvp;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.entity.base.BrandEntity;
import com.ralrarix.motorfans.modules.carbarn.bean.CollectedMotorBean;
import com.ralrarix.motorfans.modules.carbarn.home.vh.MotorCardVO;

import java.util.List;

public interface CarportHomeContract {

    interface Presenter{

    }

    interface View extends ICommonView {

        void onGetCount(String count);

        /**
         * Brands arrive through two callbacks, so the view can show a local list first and replace
         * it with the network list later.
         */
        void onGetAllBrandsFromNet(List<BrandEntity> allBrands);

        void onGetAllBrandsFromLocal(List<BrandEntity> onGetBrands);

        void showBanner(BannerListEntity banner);

        void displayHotSearchKey(String key);

        void onGetHotBrandList(List<BrandEntity> hotBrands);

        void showMoreGuide();

        void onGetMyCollectionsList(List<CollectedMotorBean> list);
        void onGetRecommendationList(List<MotorCardVO> list);

    }
}
