/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), written for this project from its callers; not
 * the library's own code. Requests run for real through OkHttp.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One built request, sent by {@link #execute(Callback)} on OkHttp's threads; the callback hears
 * of it on the main thread.
 */
public class RequestCall {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Request request;
    private final int id;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public void execute(Callback callback) {
        final Callback cb = callback;
        Request toSend = request;
        RequestBody body = request.body();
        if (body != null && cb != null) {
            // reports the upload progress of the body
            toSend = request.newBuilder().method(request.method(), new CountingRequestBody(body,
                    new CountingRequestBody.Listener() {
                        @Override
                        public void onRequestProgress(final long bytesWritten, final long contentLength) {
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    // When the length is 0 or below, the progress is 0 here,
                                    // whereas the library divides by the length without this
                                    // check.
                                    float progress = contentLength > 0 ? bytesWritten * 1.0f / contentLength : 0f;
                                    cb.inProgress(progress, contentLength, id);
                                }
                            });
                        }
                    })).build();
        }
        final Request sending = toSend;
        // Here onBefore and the enqueue are posted to the main thread, so both run after execute
        // returns. The library calls onBefore on the caller's thread and enqueues at once.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) cb.onBefore(sending, id);
                enqueue(sending, cb);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void enqueue(Request sending, final Callback cb) {
        OkHttpUtils.getInstance().getOkHttpClient().newCall(sending).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(call, e, cb);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        deliverError(call, new IOException("Canceled!"), cb);
                        return;
                    }
                    if (cb == null) return;
                    if (!cb.validateReponse(response, id)) {
                        deliverError(call, new IOException("request failed , response's code is : "
                                + response.code()), cb);
                        return;
                    }
                    final Object parsed = cb.parseNetworkResponse(response, id);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onResponse(parsed, id);
                            cb.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    deliverError(call, e, cb);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void deliverError(final Call call, final Exception e, final Callback cb) {
        if (cb == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                cb.onError(call, e, id);
                cb.onAfter(id);
            }
        });
    }
}
