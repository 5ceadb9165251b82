/*
 * Pairs the presenter and view contracts of the ask-price screen: the presenter finds the
 * location, loads dealer shops for a brand and submits the inquiry.
 */
package com.ralrarix.motorfans.cars.price;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.cars.vo.Agency;

import java.util.List;
import java.util.Map;

public interface AskPriceContact {
    interface Presenter extends IBasePresenter<View> {

        void startLbs();

        void updateAskDatas(Map<String, String> params);

        void fetchAgencyDatas(String brandId);

    }

    interface View extends ICommonView {
        void displayDefalultDatas();

        void displayCityInfo(String cityInfo);

        void displayCarInfo();

        /**
         * The presenter passes false together with a null list when the request fails.
         */
        void onAskResult(boolean success, List<AskResultEntity> askResultEntities);

        void displayAgencyDatas(List<Agency> datas);

        void updateAskInfo();
    }
}
