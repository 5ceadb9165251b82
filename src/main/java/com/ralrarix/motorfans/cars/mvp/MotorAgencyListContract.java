/*
 * Agency-list contract. The presenter fetches agencies by brand, coordinates and page, and the
 * view gets separate success and failure callbacks for city, province and country searches.
 */
package com.ralrarix.motorfans.cars.mvp;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.cars.vo.Agency;

import java.util.List;

public interface MotorAgencyListContract {
    /**
     * The presenter sends brandId only when it is above zero, so -1 means no brand filter.
     */
    int DEFAULT_BRAND_ID = -1;

    interface Presenter {
        void getAgencyList(int brandId, double lat, double lon, int page);

        void getAgencyListInProvince(int brandId, double lat, double lon, int page);
    }

    interface View extends ICommonView {
        void onGetAgencyListFailure();

        void onGetAgencyListSuccess(List<Agency> list);

        void onGetCountryListFailure();

        void onGetAgencyInCountrySuccess(List<Agency> list);

        void onGetProvinceListFailure();

        void onGetAgencyInProvinceSuccess(List<Agency> list);
    }
}
