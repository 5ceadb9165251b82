/*
 * Gives out the DetailApi kept by a Singleton holder, whose create() builds it with
 * RetrofitClient. The private constructor leaves getApi as the only way in.
 */
package com.ralrarix.motorfans.modules.detail.source;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

/**
 * 持有一个由 RetrofitClient 创建的 DetailApi
 */
public class DetailApiManager {
    private static final Singleton<DetailApi> api = new Singleton<DetailApi>() {
        @Override
        protected DetailApi create() {
            return RetrofitClient.createApi(DetailApi.class);
        }
    };

    private DetailApiManager() {
    }

    public static DetailApi getApi() {
        return api.get();
    }
}
