/*
 * Declares the screen and presenter pair for a motor detail page. The presenter side starts
 * requests by motor, booking or model id, and every result comes back through a matching screen
 * callback rather than a return value.
 */
package com.ralrarix.motorfans.cars.mvp;

import android.app.Activity;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.cars.vo.MotorDetailHotTopic;
import com.ralrarix.motorfans.cars.vo.MotorScore;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.CarDetailEntity;
import com.ralrarix.motorfans.modules.carbarn.detail.bean.MotorSpecialOfferBean;

public interface MotorDetailContract {

    /**
     * Base info has separate success and failure callbacks, and special offers have both display
     * and hide calls, so the screen can react to an empty result.
     */
    interface View2 extends ICommonView {
        void showMotorBaseInfo(CarDetailEntity detail);
        void showMotorBaseInfoFailed();

        void showHotTopicList(MotorDetailHotTopic hotTopic);

        void addMyFavoriteSuccess();

        void removeMyFavoriteSuccess();

        void isMyFavorite(boolean isMyFavorite);

        Activity getAttachedActivity();

        void showCityInfo(String cityinfo);

        void onGetMotorScoreLabels(MotorScore score);

        void displaySpecialOffer(MotorSpecialOfferBean specialOfferBean);

        void hideSpecialOffer();

        void navigate2ComparePage();
    }

    /**
     * Every method returns void; results reach the screen only through View2 callbacks.
     */
    interface Presenter2 {
        void getMotorBaseInfo(String motorId,String bookingId);

        void queryHotTopicList(Long motorId);

        void addMyFavorite(String motorId);

        void removeMyFavorite(String motorId);

        void isFavorite(String motorId);

        void getMotorScoreLabels(String motorId);

        void getMotorSpecialOffer(String modelId);
    }
}
