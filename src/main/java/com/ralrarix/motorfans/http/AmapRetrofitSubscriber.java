/*
 * Consumes parsed responses from a reactive stream and splits them into success or failure by the
 * string code in field a. A code of "1" goes to onSuccess. Any other code, or a stream error,
 * becomes a RetrofitException given to onFailure, which subclasses override.
 */
package com.ralrarix.motorfans.http;

import android.text.TextUtils;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.log.L;
import com.zenderen.android.util.CommonUtil;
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
 * Amap 请求回调
 */


public class AmapRetrofitSubscriber<T extends AmapData> extends DisposableSubscriber<T> {

    @Override
    public void onComplete() {
        L.d("request onComplete");
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();

        // HttpException is checked first so the real HTTP status reaches onFailure; for example, a
        // 404 reply gives RetrofitException(404).
        if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            onFailure(new RetrofitException(httpException.code()));
        } else if (t instanceof UnknownHostException
                || t instanceof SocketTimeoutException
                || t instanceof IOException
                ) {
            onFailure(new RetrofitException(999));
        } else if (t instanceof UnknownFormatConversionException ||
                t instanceof JsonIOException ||
                t instanceof JSONException ||
                t instanceof JsonParseException) {
            onFailure(new RetrofitException(1001));
        } else {
            // Anything not matched above, including RetrofitException from onNext, ends here with
            // code 1000.
            reportUnknownError(t);
        }
    }

    private void reportUnknownError(Throwable t) {
        RetrofitException errorEntity = new RetrofitException(1000);
        t.printStackTrace();
        onFailure(errorEntity);
    }

    @Override
    public void onNext(T result) {
        // A null item is dropped without calling any callback.
        if (result == null) {
            return;
        }
        // Only the exact string "1" counts as success; "01" or null goes to onFailureCode.
        if (TextUtils.equals("1", result.a)) {
            try {
                //code = 1
                onSuccess(result);
            } catch (Exception e) {
                e.printStackTrace();
                // An exception thrown by the subclass's onSuccess is turned into an error carrying
                // the response code and message b, then sent back through onError.
                onError(new RetrofitException(CommonUtil.toInt(result.a), result.b));
            }
        } else {
            onFailureCode(result);
        }
    }

    /**
     * Parses the code with CommonUtil.toInt and passes message b along; overriding this changes
     * how every non-success code is reported.
     */
    protected void onFailureCode(T result) {
        onFailure(new RetrofitException(CommonUtil.toInt(result.a), result.b));
    }

    //Token无效
    public void onTokenInvalid() {

    }

    //请求成功
    public void onSuccess(T result) {

    }

    /**
     * The default only prints the stack trace; subclasses override it to react.
     */
    public void onFailure(RetrofitException value) {
        value.printStackTrace();
    }
}
