/*
 * Contract between the splash screen and its presenter: the presenter fetches the advertisement
 * and the home label list, and the view offers four exits (ad, third-party ad, main, guide) plus
 * its files directory and host activity.
 */
package com.ralrarix.motorfans.modules.splash;

import android.app.Activity;
import android.content.Context;

import com.ralrarix.motorfans.common.presentation.BasePresenter;
import com.ralrarix.motorfans.common.presentation.view.IApiRequestView;
import com.ralrarix.motorfans.entity.AdEntity;

import java.io.File;

interface Contact {

    interface Presenter extends BasePresenter<View> {

        void fetchAdvertisement(Context context);

        void fetchHomeLabelList(Context context);
    }

    interface View extends IApiRequestView {

        void  navigate2AdPage(AdEntity entity);

        void  navigate2ModAdPage();

        void  navigate2MainPage();

        void  navigate2GuidePage();

        File filesDir();

        Activity getAttachActivity();
    }
}
