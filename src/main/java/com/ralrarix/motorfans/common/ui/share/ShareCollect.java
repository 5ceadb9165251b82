/*
 * Reports a completed share to the server. setShareData stores the content type and id in static
 * fields, and subShareSuccess, which ShareUtil's success callback calls, posts them through
 * ShareApi on the IO scheduler. The state is static and never cleared, so each success reports
 * whatever was set last.
 */
package com.ralrarix.motorfans.common.ui.share;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.http.RxSchedulers;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;

import java.util.HashMap;
import java.util.Map;

public class ShareCollect {

    private static String shareType;
    private static int essayId;

    public static void setShareData(String type, int essayId) {
        ShareCollect.shareType = type;
        ShareCollect.essayId = essayId;
    }

    @SuppressLint("CheckResult")
    public static void subShareSuccess() {
        // Nothing is sent until setShareData has supplied a non-empty type.
        if (TextUtils.isEmpty(shareType)) return;
        Map<String, String> params = new HashMap<>();
        params.put("essayId", String.valueOf(essayId));
        params.put("type", shareType);
        // autherid is added only for a positive uid; without it, the request is still sent.
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            params.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        RetrofitClient.createApi(ShareApi.class).shareSuccess(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Integer>() {

                    // Failure codes are ignored, so a failed report has no visible effect.
                    @Override
                    protected void onFailureCode(int code, Result result) {

                    }
                });
    }

}
