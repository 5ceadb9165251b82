/*
 * Contract between the riding entry screen and its presenter. The view shows live, paused and
 * total distance, the weekly ranking, and navigates to the countdown or closes itself. The
 * presenter exposes the two network loads.
 */
package com.ralrarix.motorfans.edit.mvp;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.modules.home.center.bean.RidingListEntity;

import java.util.List;

public class SelectPublishContract {
    public interface View extends ICommonView {

        void setRidingDistance(String distance);

        /**
         * show the distance while riding is paused
         */
        void setStateRidingPause(String distance);

        /**
         * go to count Activity
         */
        void goToCountActivity();

        /**
         * Resets the riding display, which the presenter calls after a logout event.
         */
        void setRidingStateNormal();

        void finishActivity();

        /**
         * 本周排行榜
         * @param list
         */
        void showRidingRank(List<RidingListEntity.RidingEntity> list);

        void setTotalDistance(String ss);

    }

    public interface Presenter {

        void httpGetRidingDetail();

        void httpGetTraceTopList();
    }
}
