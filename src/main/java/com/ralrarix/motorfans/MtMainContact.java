/*
 * Defines the contract between the main screen and its presenter. The view takes results and
 * builds UI pieces, and the presenter starts network, ad, guide and location work and hands
 * results back through the view methods.
 */
package com.ralrarix.motorfans;

import android.app.Activity;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.ad.AdPoint;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.home.bean.MessageEntity;
import com.ralrarix.motorfans.modules.home.center.bean.WindowAdVo;
import com.ralrarix.motorfans.view.HomeBottomGuideView;

import java.util.List;

public interface MtMainContact {

    interface View extends ICommonView {

        void showModifyNickName(UserInfoEntity data);

        void errorModifyNickName(String errMsg);

        void showUpdateAvatar(String filePath);

        void displayMsgStatue(MessageEntity entity);

        void showWindowAd(WindowAdVo entity);

        /**
         * Returns the guide view it adds, so the presenter can register itself as the guide's
         * listener.
         */
        HomeBottomGuideView addBottomGuide();

        void checkIsRiding();

        /**
         * The presenter uses this activity to build the ad loader and to pause or resume WebView
         * timers.
         */
        Activity getAttachedActivity();
    }

    interface Presenter extends IBasePresenter<MtMainContact.View> {

        void fetchUserInfo();

        /**
         * 定位
         */
        void fetchLocation();

        void modifyNickName(String nickName);

        void updateAvatar(String path);

        void startGuideCheck();

        void fetchMsgStatue();

        void getWindowAd();

        /**
         * MTMainPresenter handles only "1" and "2" and leaves the list unchanged for any other
         * value.
         */
        void insertModAd(List<IndexItemEntity> moduleList, @AdPoint String adPoint);
    }
}
