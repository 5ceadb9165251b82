/*
 * Extends the shared subscriber to rewrite messages for some failure codes and to handle an
 * expired token. On an invalid token it clears the stored user info, posts logout events and tells
 * the user to sign in again.
 */
package com.ralrarix.motorfans.http;

import com.zenderen.android.constant.C;
import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitSubscriber;
import com.zenderen.android.log.L;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.TokenErrorEntity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * 判断token过期的回调类
 *
 */
public class CommonRetrofitSubscriber<T> extends RetrofitSubscriber<T> {
    @Override
    protected void onFailureCode(int errCode, Result<T> data) {
        // Illegal-parameter, missing-parameter, sign-error and -1 codes all get the same generic
        // retry message before the base class sees them; other codes keep their server message.
        switch (errCode) {
            case C.http.HTTP_ILLEGAL_PARAMETER:
            case C.http.HTTP_LACK_PARAMETER:
                data.msg = "数据加载异常，请重试";
                break;
            case -1:
            case C.http.HTTP_ERROR_SIGN:
                data.msg = "数据加载异常，请重试";
                break;
            default:
                break;
        }
        // Runs after the rewrite, so the base handling already sees the replaced message.
        super.onFailureCode(errCode, data);
    }

    @Override
    public void onSuccess(T result) {
        L.d("onSuccess");

    }

    @Override
    public void onTokenInvalid() {
        // A failure while clearing is only printed, so the events and the toast still go out.
        try {
            UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new TokenErrorEntity());
        EventBus.getDefault().post(new LoginEvent(false));
        OrangeToast.showToast("身份已失效，请重新登录！");
    }
}
