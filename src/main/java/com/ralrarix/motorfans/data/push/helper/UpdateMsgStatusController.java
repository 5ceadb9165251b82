/*
 * Marks a tapped push notification as read on the server. updateMsgStatus skips users who are not
 * logged in and empty ids, builds a JSON body that puts the id in one of three category arrays,
 * and sends it through MotorMessageApi on an IO scheduler. Success and failure are only logged;
 * nothing is retried or reported back to the caller. The single shared instance holds no state.
 */
package com.ralrarix.motorfans.data.push.helper;

import android.text.TextUtils;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.message.MotorMessageApi;

/**
 * 点开推送的通知后，把这条通知回传为已读
 */
public class UpdateMsgStatusController {
    private static final String TAG = "UpdateMsgStatusController";
    /**
     * 已读回传按类别分组：帖子回复、普通通知、系统消息
     */
    private static final String CATEGORY_POST = "post";
    private static final String CATEGORY_NORMAL = "normal";
    private static final String CATEGORY_SYSTEM = "system";

    /**
     * The instance is stateless, so one object serves every caller.
     */
    private static final UpdateMsgStatusController instance = new UpdateMsgStatusController();

    public static UpdateMsgStatusController getInstance() {
        return instance;
    }

    private UpdateMsgStatusController() {
    }

    /**
     * @param userId     当前用户，未登录(空或 "0")时不回传
     * @param notifyId   通知 id
     * @param notifyType 通知类别：post、normal 或 system，其他按 normal
     */
    public void updateMsgStatus(String userId, String notifyId, String notifyType) {
        // "0" counts as a logged-out user, the same as an empty userId.
        if (TextUtils.isEmpty(userId) || "0".equals(userId) || TextUtils.isEmpty(notifyId)) {
            return;
        }
        String hasRead = buildHasRead(notifyId, notifyType);
        L.d(TAG, "updateMsgStatus: " + hasRead);
        // Fire and forget: the subscription is not kept, so callers cannot cancel the request or
        // wait for it.
        MotorMessageApi.Factory.getInstance().httpPublisHasRead(userId, hasRead)
                .compose(RxSchedulers.<String>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        L.d(TAG, "notify " + notifyId + " has read");
                    }

                    @Override
                    protected void onFailureCode(int code, Result<String> data) {
                        L.e(TAG, "updateMsgStatus failed: " + code);
                    }
                });
    }

    /**
     * 例如 ("42", "post") 得到 {"post":[42],"normal":[],"system":[]}
     */
    private static String buildHasRead(String notifyId, String notifyType) {
        // Null or unknown types map to normal: ("7", null) produces
        // {"post":[],"normal":[7],"system":[]}.
        String category = CATEGORY_POST.equals(notifyType) || CATEGORY_SYSTEM.equals(notifyType)
                ? notifyType : CATEGORY_NORMAL;
        // notifyId is inserted without quotes, so the arrays hold a JSON number only when the id
        // consists of digits.
        return "{\"" + CATEGORY_POST + "\":[" + (CATEGORY_POST.equals(category) ? notifyId : "") + "],"
                + "\"" + CATEGORY_NORMAL + "\":[" + (CATEGORY_NORMAL.equals(category) ? notifyId : "") + "],"
                + "\"" + CATEGORY_SYSTEM + "\":[" + (CATEGORY_SYSTEM.equals(category) ? notifyId : "") + "]}";
    }
}
