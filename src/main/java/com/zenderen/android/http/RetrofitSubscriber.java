/*
 * Subscriber that sorts each response into success, token expiry or failure, and maps stream
 * errors onto local codes. onNext compares the code text with the success constant. It picks
 * onSuccess or onSuccessButToast by whether msg is empty, and sends any exception thrown there
 * back through onError. Other codes either call onTokenInvalid or go through onFailureCode, which
 * may show msg before calling onFailure.
 */
package com.zenderen.android.http;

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
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.UnknownFormatConversionException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 订阅 Flowable&lt;Result&lt;T&gt;&gt;：成功码时把 Result.value 交给 onSuccess，
 * 其他返回码与流错误都转成 RetrofitException 交给 onFailure
 */
public abstract class RetrofitSubscriber<T> extends DisposableSubscriber<Result<T>> {
    public static final String TAG = "RetrofitResult";

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Checked first, so a RetrofitException, including one raised from onNext, reaches
        // onFailure unchanged.
        if (e instanceof RetrofitException) {
            onFailure((RetrofitException) e);
        } else if (e instanceof HttpException) { // retrofit2.HttpException
            HttpException httpException = (HttpException) e;
            L.e(TAG, "Retrofit Http Error" + e.toString());
            onFailure(new RetrofitException(httpException.code()));
        } else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException || e instanceof IOException) { //网络错误
            L.e(TAG, "Retrofit Network Error" + e.toString());
            showToastSafely(R.string.base_error_network_timeout);
            onFailure(new RetrofitException(999));
        } else if (e instanceof UnknownFormatConversionException || e instanceof JsonIOException ||
                e instanceof JSONException || e instanceof JsonParseException) {  // json 异常
            L.e(TAG, "Retrofit Parse Error" + e.toString());
            onFailure(new RetrofitException(1001));
        } else { //未知错误
            L.e(TAG, "Retrofit unknown Error" + e.getMessage());
            onFailure(new RetrofitException(1000));
        }
    }

    @Override
    public void onNext(Result<T> response) {
        // A null item is dropped without any callback.
        if (response == null) {
            return;
        }
        if (TextUtils.equals(C.http.HTTP_SUCCESS_STR, response.code)) {
            try {
                if (TextUtils.isEmpty(response.msg)) {
                    onSuccess(response.value);
                } else {
                    onSuccessButToast(response.value, response.msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure inside the success callbacks becomes a RetrofitException with the
                // server's code and msg and goes through onError to onFailure.
                onError(new RetrofitException(CommonUtil.toInt(response.code), response.msg));
            }
        } else {
            int code = CommonUtil.toInt(response.code);
            // Token expiry calls only onTokenInvalid: no toast and no onFailure.
            if (code == C.http.HTTP_TOKEN_INVALID) { // 鉴权失败,token过期
                onTokenInvalid();
            } else {
                onFailureCode(code, response);
            }
        }
    }

    /**
     * 非成功返回码：提示服务端的 msg（{@link #needInterceptFailureMsg(int)} 为 true 时不提示），
     * 再交给 onFailure
     */
    protected void onFailureCode(int code, Result<T> response) {
        // Subclasses return true for codes whose msg they show themselves; onFailure is called
        // either way.
        if (!needInterceptFailureMsg(code)) {
            showFailureMsg(response.msg);
        }
        onFailure(new RetrofitException(code, response.msg));
    }

    /**
     * @return true 时该返回码的 msg 不由这里提示，由子类自己处理
     */
    protected boolean needInterceptFailureMsg(int code) {
        return false;
    }

    @Override
    public void onComplete() {

    }

    public void onFailure(RetrofitException e) {
        L.e(TAG, "onError: " + e.toString(), e);
    }

    /**
     * token 过期（1003）时回调，不再回调 onFailure
     */
    public void onTokenInvalid() {

    }

    private void showToastSafely(@StringRes final int messageId) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // onError may run off the main thread, e.g. when no observeOn was applied; posting
            // moves the toast call onto the main looper.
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

    protected void showFailureMsg(String msg) {
        // A null or empty msg shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            OrangeToast.showToast(msg);
        }
    }

    /**
     * 成功，且服务端带回了要提示的 msg；默认同 {@link #onSuccess(Object)}
     */
    public void onSuccessButToast(T t, String msg) {
        onSuccess(t);
    }

}
