/*
 * Base subscriber for Retrofit Flowable streams that sorts each outcome into success, server-side
 * failure, token expiry or a thrown error before calling the subclass hooks. onNext reads each
 * item as a Result and calls onSuccess only when its code string equals the success constant;
 * other codes go to onTokenInvalid or onFailureCode. onError turns HTTP, network and parsing
 * exceptions into a RetrofitException with a numeric code and passes it to onFailure, which by
 * default only logs. An optional Context is held through a weak reference.
 */
package com.zenderen.android.http;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.zenderen.android.R;
import com.zenderen.android.constant.C;
import com.zenderen.android.log.L;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OrangeToast;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import io.reactivex.subscribers.DisposableSubscriber;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.UnknownFormatConversionException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class RetrofitSubscriber2<T> extends DisposableSubscriber<T> {
    public static final String TAG = "RetrofitResult";
    private WeakReference<Context> contextRef;

    public RetrofitSubscriber2() {
    }

    public RetrofitSubscriber2(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Returns null both when the no-arg constructor was used and when the referenced Context has
     * been collected, so callers must check for null.
     */
    public Context getContext() {
        if (contextRef != null)
            return contextRef.get();
        return null;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Each branch builds a RetrofitException with its own code: the HTTP status for
        // HttpException, 999 for network failures, 1001 for parse failures, and 1000 through
        // returnUnKnow for anything else.
        if (e instanceof HttpException) { // retrofit2.HttpException
            HttpException httpException = (HttpException) e;
            RetrofitException exception = new RetrofitException(httpException.code());
            L.e(TAG, "Retrofit Http Error" + e.toString());
            onFailure(exception);
        } else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException || e instanceof IOException) { //网络错误
            final RetrofitException exception = new RetrofitException(999);
            L.e(TAG, "Retrofit Network Error" + e.toString());
            showToastSafely(R.string.base_error_network_timeout);
            onFailure(exception);
        } else if (e instanceof UnknownFormatConversionException || e instanceof JsonIOException ||
                e instanceof JSONException || e instanceof JsonParseException) {  // json 异常
            RetrofitException exception = new RetrofitException(1001);
            L.e(TAG, "Retrofit Parse Error" + e.toString());
            onFailure(exception);
        } else { //未知错误
            returnUnKnow(e);
        }
    }

    private void returnUnKnow(Throwable e) {
        final RetrofitException exception = new RetrofitException(1000);
        e.printStackTrace();
        L.e(TAG, "Retrofit unknown Error" + e.getMessage());
        onFailure(exception);
    }

    @Override
    public void onNext(T t) {
        // Null items are dropped silently, so neither onSuccess nor onFailure is called for them.
        if (t == null) {
            return;
        }
        Result response = (Result) t;
        if (TextUtils.equals(C.http.HTTP_SUCCESS_STR, response.code)) {
            try {
                // onSuccess receives the Result itself, the stream's item. If it throws, onError
                // gets a RetrofitException carrying this response's code and msg.
                onSuccess(t);
            } catch (Exception e) {
                e.printStackTrace();
                onError(new RetrofitException(CommonUtil.toInt(response.code), response.msg));
            }
        } else {
            // The string code is converted so it can be switched on; token expiry is the only code
            // handled specially, and every other non-success code goes to onFailureCode.
            int code = CommonUtil.toInt(response.code);
            switch (code) {
                case C.http.HTTP_TOKEN_INVALID: // 鉴权失败,token过期
                    onTokenInvalid();
                    break;
                default:
                    onFailureCode(code, response);
                    break;
            }
        }
    }

    /**
     * Overridable default for non-success codes: it toasts the server's msg when non-empty, then
     * reports through onFailure. The code parameter is not read; the code is parsed again from
     * response.
     */
    protected void onFailureCode(int code, Result response) {
        if (!TextUtils.isEmpty(response.msg)) {
            OrangeToast.showToast(response.msg);
        }
        onFailure(new RetrofitException(CommonUtil.toInt(response.code), response.msg));
    }

    @Override
    public void onComplete() {

    }

    public void onFailure(RetrofitException e) {
        e.printStackTrace();
        L.e(TAG, "onError: " + e.toString(), e);
    }

    /**
     * Called instead of onFailure when the server reports an invalid token; the default does
     * nothing, so that failure is dropped unless a subclass overrides this.
     */
    public void onTokenInvalid() {

    }

    private void showToastSafely(@StringRes final int messageId) {
        // On a worker thread the toast is posted to the main looper, and this thread goes on.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    OrangeToast.showToast(messageId);
                }
            });
        } else {
            OrangeToast.showToast(messageId);
        }
    }

    public abstract void onSuccess(T t);

}
