/*
 * Exposes an AppApi held by a Singleton whose create hook asks RetrofitClient for the proxy.
 * getApi returns whatever that Singleton supplies.
 */
package com.zenderen.android.http.factory;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.http.api.AppApi;
import com.zenderen.android.util.Singleton;

/**
 * 持有一个由 RetrofitClient 创建的 AppApi（收藏等公共接口）
 */
public class ApiManager {
    private static final Singleton<AppApi> api = new Singleton<AppApi>() {
        @Override
        protected AppApi create() {
            return RetrofitClient.createApi(AppApi.class);
        }
    };

    private ApiManager() {
    }

    public static AppApi getApi() {
        return api.get();
    }
}
