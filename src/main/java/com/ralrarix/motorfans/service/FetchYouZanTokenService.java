/*
 * Obtains a mall token on the IntentService worker and stores it on IUserInfoHolder.userInfo.
 * newInstance starts the service with the single action it accepts, and the fetch method picks the
 * request by login state. A logged-in user's token is requested with the user's uid; otherwise a
 * guest token is requested. Only the logged-in path posts a GetYouZanTokenSuccess event on the
 * default EventBus, after storing the token.
 */
package com.ralrarix.motorfans.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.zenderen.android.http.RxSchedulers;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.mall.api.MallApiManager;
import com.ralrarix.motorfans.mall.bean.GetYouZanTokenSuccess;
import com.ralrarix.motorfans.mall.bean.YouZanTokenBean;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取有赞token的service
 */
public class FetchYouZanTokenService extends IntentService {
    private static final String TAG = "FetchHomeLabelService";
    private static final String ACTION_YOUZAN_TOKEN = "z";

    /**
     * A null context is ignored, so nothing is started.
     */
    public static void newInstance(@Nullable Context context){
        if(null==context) return;
        Intent intent = new Intent(context,FetchYouZanTokenService.class);
        intent.setAction(ACTION_YOUZAN_TOKEN);
        context.startService(intent);
    }

    public FetchYouZanTokenService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (null != intent && ACTION_YOUZAN_TOKEN.equals(intent.getAction())) {
            fetchYouZanToken();
        }
    }

    /**
     * The disposable returned by subscribeWith is not kept, and the lint check for that is
     * suppressed.
     */
    @SuppressLint("CheckResult")
    private void fetchYouZanToken() {
        // Login state decides which endpoint is called; both paths store their result in the same
        // userInfo field.
        if (Utility.checkHasLogin()){
            MallApiManager.getApi().youZanLogin(String.valueOf(IUserInfoHolder.userInfo.getUid()))
                    .compose(RxSchedulers.applyFlowableIo())
                    .subscribeWith(new CommonRetrofitSubscriber() {
                        @Override
                        public void onSuccess(Object o) {
                            handleYouZanLogin((YouZanTokenBean)o);
                        }

                        public void handleYouZanLogin(YouZanTokenBean bean){
                            // Runs the base success handling before storing the token, and posts
                            // the event only after the token is set, so listeners can read it from
                            // userInfo.
                            super.onSuccess(bean);
                            IUserInfoHolder.userInfo.setYouZanTokenBean(bean);

                            EventBus.getDefault().post(new GetYouZanTokenSuccess());
                        }

                        @Override
                        protected boolean needInterceptFailureMsg(int code) {
                            return true;
                        }
                    });

        }else{
            MallApiManager.getApi().postGuestToken()
                    .compose(RxSchedulers.applyFlowableIo())
                    .subscribeWith(new CommonRetrofitSubscriber() {
                        @Override
                        public void onSuccess(Object o) {
                            handleGuestToken((YouZanTokenBean)o);
                        }

                        public void handleGuestToken(YouZanTokenBean bean) {
                            super.onSuccess(bean);
                            // A guest token overwrites the same field as a user token but posts no
                            // event.
                            IUserInfoHolder.userInfo.setYouZanTokenBean(bean);

                        }

                        @Override
                        protected boolean needInterceptFailureMsg(int code) {
                            return true;
                        }
                    });
        }
    }
}
