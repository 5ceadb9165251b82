/*
 * Pairs a store detail view, which receives a favorite confirmation and an Agency, with a
 * presenter that adds favorites and fetches details by code and coordinates.
 */
package com.ralrarix.motorfans.map.mvp;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.cars.vo.Agency;

public interface StoreDetailContract {

    interface View extends ICommonView {
        void onFavoriteSuccess();
        void onGetDetailInfo(Agency agency);
    }

    interface Presenter {
        void addFavorite(int storeId, int agencyId, int favoriteType);
        void getStoreDetailInfo(String tenCode,String checkinUrl,String latitude,String longitude);
    }

}
