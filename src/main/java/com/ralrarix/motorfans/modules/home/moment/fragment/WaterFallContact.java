package com.ralrarix.motorfans.modules.home.moment.fragment;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.modules.home.bean.MomentEntity;
import com.ralrarix.motorfans.modules.home.moment.bean.LatAndLonEntity;

import java.util.List;

/**
 * MVP contract of the moment lists (newest, nearby): pages of moments, praising one, and the
 * place name of the user's position.
 */
public interface WaterFallContact {

    interface View extends ICommonView {

        void showNewList(List<MomentEntity> list);

        void showHttpError();

        /**
         * The moment at position was praised or its praise taken back.
         */
        void doLikeRefresh(int position);

        void setLocation(String location);

        void navigate2LoginAct();
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * type "4" is nearby (latLon then sent); lastPartId and lastTime page on from the last
         * moment, -1 and "" for the first page.
         */
        void httpGetNewList(int page, String type, String digest, int lastPartId, String lastTime, LatAndLonEntity latLon);

        void httpPublishLike(int position, String code, int id, String idType, int categoryId);

        void requestGeocode(String location);
    }
}
