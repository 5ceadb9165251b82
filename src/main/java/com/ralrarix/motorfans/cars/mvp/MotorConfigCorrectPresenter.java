/*
 * Sends a user's correction text for a car configuration item as a form POST carrying the user's
 * id and token, and tells the view when the server accepts it. Requests are tagged with the view
 * so destroy can cancel those still pending.
 */
package com.ralrarix.motorfans.cars.mvp;

import android.text.TextUtils;

import com.ralrarix.motorfans.common.presentation.AbstractPresenter;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.http.MotorHttpClient;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MotorConfigCorrectPresenter extends AbstractPresenter<MotorConfigCorrectContract.View>
        implements MotorConfigCorrectContract.Presenter{


    /**
     * The id goes into the URL path, not into the form fields.
     */
    @Override
    public void submit(String id, String content) {

        Map<String, String> map = new HashMap<>();
        // Concatenating with an empty string turns each value into text, so a null value is sent
        // as the text null.
        map.put("autherid", "" + IUserInfoHolder.userInfo.getUid());
        map.put("token", "" + IUserInfoHolder.userInfo.getToken());
        map.put("desc", content);

        OkHttpUtils.post()
                .tag(getViewInterface())
                .url(TextUtils.concat(MotorHttpClient.BASEURL, "carport/goods/user/check/", id).toString())
                .params(map)
                .build()
                .execute(new MyCallBack() {
                    // Errors only go to the error helper; the view is not notified.
                    @Override
                    public void onError(Call call, Exception e, int requestId) {
                        StringUtil.Error(null,e);
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The view is told only when analyzeResult accepts the response, and only
                        // if the view is still present.
                        if (analyzeResult(result, "", true)) {
                            try {
                                if (null != getViewInterface()) {
                                    getViewInterface().onSubmitSuccess();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        // Cancels requests still tagged with the current view before the base class tears down.
        OkHttpUtils.getInstance().cancelTag(getViewInterface());
        super.destroy();
    }
}
