/*
 * Changes only GET requests made while no network is found, setting FORCE_CACHE on them; all other
 * requests go on unchanged.
 */
package com.ralrarix.motorfans.http;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.utils.Utility;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 无网络时只读 OkHttp 的缓存（只对 GET 有效），有网络时照常请求。
 */
public class HttpCacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if ("GET".equals(request.method()) && !Utility.isNetworkConnected(MyApplication.getInstance())) {
            // Under FORCE_CACHE, OkHttp answers from its cache; when nothing is cached it returns
            // a 504 instead of using the network.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return chain.proceed(request);
    }
}
