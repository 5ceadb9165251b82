/*
 * MVP contract for the brand chooser. The View shows the full brand list and opens the car
 * selector for a picked brand. The Presenter fetches brands and builds the letters of the side
 * index from them.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.brand;

import com.ralrarix.motorfans.common.presentation.BasePresenter;
import com.ralrarix.motorfans.common.presentation.view.IApiRequestView;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;

import java.util.List;

/**
 * MVP contract between the brand chooser and its presenter.
 */
interface Contact {

    interface Presenter extends BasePresenter<View> {

        /**
         * 拉取所有品牌：先读本地数据库，没有时再请求服务器
         */
        void fetchAllBrandsInfo();

        /**
         * 生成 侧边栏的 字母索引
         */
        String[] generateAlphaBets(List<CarBrand> beans);
    }

    interface View extends IApiRequestView {

        void displayAllBrandsInfo(List<CarBrand> data);

        void navigate2CarSelector(CarBrand brand);
    }
}
