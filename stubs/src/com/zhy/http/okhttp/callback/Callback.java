/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), written for this project from its callers; not
 * the library's own code. Requests run for real through OkHttp.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Receives the outcome of a request. parseNetworkResponse runs on the network thread; the other
 * methods run on the main thread, in the order onBefore, (inProgress…), onResponse or onError,
 * onAfter.
 */
public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /**
     * @param progress share of the request body sent so far, 0 to 1
     * @param total    length of the request body in bytes
     */
    public void inProgress(float progress, long total, int id) {
    }

    /**
     * @return whether the response is a success to be parsed; by default a 2xx status
     */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
