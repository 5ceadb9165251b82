/*
 * Wraps a string HTTP callback so that subclasses get either onSuccess with the raw body or
 * onError with an error type and a localized message. For transport failures, the code first
 * checks connectivity and then the exception type to pick ERROR_NET or ERROR_SERVER. The helper
 * methods parse a body into SimpleResult with Gson and return true only when isOk() holds. Any
 * other result goes to handleFailedResult, which logs and toasts. A token-invalid code clears
 * IUserInfoHolder.userInfo, then posts TokenErrorEntity and LoginEvent(false) on the default
 * EventBus, in that order.
 */
package com.ralrarix.motorfans.http;

import android.content.Context;
import android.text.TextUtils;

import com.zenderen.android.constant.C;
import com.zenderen.android.log.L;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.TokenErrorEntity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.SocketTimeoutException;

import okhttp3.Call;

import org.apache.http.conn.ConnectTimeoutException;
import org.greenrobot.eventbus.EventBus;

public abstract class MyCallBack extends StringCallback {

    /**
     * ERROR_NET and ERROR_SERVER are the errorType values passed to onError(int, String).
     * ERROR_ILLEGAL_PARAMS is compared against SimpleResult codes instead.
     */
    public static final int ERROR_NET = 1;
    public static final int ERROR_SERVER = 2;
    public static final int ERROR_ILLEGAL_PARAMS = 1001;

    @Override
    public void onError(Call call, Exception e, int i) {
        String error;
        int errorType;
        // Connectivity is checked before the exception type, so a timeout that happens while
        // offline is reported with the no-network message rather than the timeout one.
        if (!Utility.isNetworkConnected(MyApplication.getInstance())) {
            errorType = ERROR_NET;
            error = MyApplication.getInstance().getResources().getString(R.string.error_no_net);
        } else {
            // Any exception other than the two timeout types counts as a server error while
            // connected, including failures such as an HTTP error status.
            if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
                errorType = ERROR_NET;
                error = MyApplication.getInstance().getResources().getString(R.string.error_net_timeout);
            } else {
                error = MyApplication.getInstance().getResources().getString(R.string.error_server);
                errorType = ERROR_SERVER;
            }
        }
        onError(errorType, error);
    }

    @Override
    public void onResponse(String response, int i) {
        onSuccess(response);
    }

    public abstract void onSuccess(String response);

    /**
     * The default does nothing, so transport errors are silently dropped unless a subclass
     * overrides this hook.
     */
    public void onError(int errorType, String error) {

    }


    /**
     * Process the result from server
     *
     * @param rspStr    Response string response
     * @param showToast Whether need give a failed reason of toast
     * @return True if process successful else false.
     */
    public boolean processResult(String rspStr, Context context, boolean showToast) {
        // 没有上下文时直接返回false
        if (context == null) return false;

        // A null or empty body skips parsing and reaches the final return false without any toast.
        if (!TextUtils.isEmpty(rspStr)) {
            try {
                SimpleResult rsp = Utility.getGson()
                        .fromJson(rspStr, SimpleResult.class);
                if (null != rsp) {
                    // isOk true为成功, 其他为失败
                    if (rsp.isOk()) return true;
                    // The token-invalid path toasts the server message even when showToast is
                    // false.
                    if (rsp.getCode() == C.http.HTTP_TOKEN_INVALID) {
                        UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
                        EventBus.getDefault().post(new TokenErrorEntity());
                        EventBus.getDefault().post(new LoginEvent(false));
                        OrangeToast.showToast((rsp.getMessage()));
                    } else {
                        // The server message itself is passed as errorMsg, so it is also the
                        // fallback text inside handleFailedResult.
                        handleFailedResult(rsp, rsp.getMessage(), showToast);
                    }

                } else {
                    // Reached when a non-empty body parses to null, for example the JSON literal
                    // null.
                    if (showToast) {
                        OrangeToast.showToast(R.string.no_network);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure is toasted whether or not showToast is set.
                OrangeToast.showToast(R.string.network_error_try_again);
                return false;
            }
        }
        return false;
    }

    /**
     * Maps the same three codes that handleFailedResult treats as load errors to a fixed retry
     * prompt. Every other code returns the server message, and a null result returns an empty
     * string.
     */
    protected String fetchMsg(SimpleResult rsp) {
        if (rsp == null){
            return "";
        }
        switch (rsp.getCode()) {
            case ERROR_ILLEGAL_PARAMS:
            case C.http.HTTP_LACK_PARAMETER:
            case -1: {
                return "数据加载异常，请重试";
            }
            default:{
                return rsp.getMessage();
            }
        }
    }

    /**
     * Chooses between a generic load-error toast and the server text based on the code. errorMsg
     * is used only when the server message is empty.
     */
    private void handleFailedResult(SimpleResult rsp, String errorMsg, boolean showToast) {
        switch (rsp.getCode()) {
            case ERROR_ILLEGAL_PARAMS: // 非法参数
            case C.http.HTTP_LACK_PARAMETER:
            case -1: { // 服务端网关返回异常
                L.e(errorMsg);
                if (showToast) {
                    OrangeToast.showToast(R.string.base_error_load_data);
                }
                return;
            }

            // There is no break here, so after clearing the session and posting both events,
            // control falls into default and still toasts the message.
            case C.http.HTTP_TOKEN_INVALID:
                UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
                EventBus.getDefault().post(new TokenErrorEntity());
                EventBus.getDefault().post(new LoginEvent(false));
            default: {// 服务端返回的正常错误码，直接toast服务端返回文案
                if (TextUtils.isEmpty(rsp.getMessage())) {
                    if (showToast) {
                        OrangeToast.showToast(errorMsg);
                    }
                    return;
                } else {
                    // Line breaks are removed so the toast shows one line, for example "a\nb"
                    // becomes "ab".
                    String info = rsp.getMessage().replace("\n", "");
                    if (showToast) {
                        OrangeToast.showToast(info);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Process the result from server
     *
     * @param rspStr    Response string
     * @param errorMsg  the final attempts, if got an not-okay result, this msg is used to a toast.
     * @param showToast If need give a failed reason of toast
     * @return True if process successful else false.
     */
    public boolean analyzeResult(String rspStr, String errorMsg, boolean showToast) {
        // This overload differs from processResult in two ways: it needs no Context, and a
        // token-invalid code goes through handleFailedResult instead of a separate branch. Its
        // parse-failure toast also respects showToast.
        if (!TextUtils.isEmpty(rspStr)) {
            try {
                SimpleResult rsp = Utility.getGson()
                        .fromJson(rspStr, SimpleResult.class);
                if (rsp != null) {
                    if (rsp.isOk()) return true;

                    handleFailedResult(rsp, errorMsg, showToast);
                    return false;
                } else {
                    if (showToast) {
                        OrangeToast.showToast(R.string.no_network);
                    }
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (showToast) {
                    OrangeToast.showToast(R.string.network_error_try_again);
                }
            }
        }
        return false;
    }


    /**
     * This variant takes an already parsed result. The try block only catches exceptions thrown by
     * isOk or handleFailedResult.
     */
    public boolean analyzeResult(SimpleResult rsp, String errorMsg, boolean showToast) {
        try {
            if (rsp != null) {
                if (rsp.isOk()) return true;
                handleFailedResult(rsp, errorMsg, showToast);
                return false;
            } else {
                if (showToast) {
                    OrangeToast.showToast(R.string.no_network);
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (showToast) {
                OrangeToast.showToast(R.string.network_error_try_again);
            }
        }
        return false;
    }


    /**
     * A no-op callback for requests whose response body is ignored. Error handling keeps the
     * inherited defaults.
     */
    public static final class Empty extends MyCallBack {

        @Override
        public void onSuccess(String response) {

        }
    }

}
