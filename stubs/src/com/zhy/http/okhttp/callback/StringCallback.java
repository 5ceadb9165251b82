/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), written for this project from its callers; not
 * the library's own code. Requests run for real through OkHttp.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

/**
 * A callback that gets the response body as a string.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
