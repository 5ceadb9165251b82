/*
 * Provides one shared Retrofit implementation of MallApi. getApi returns the instance held by
 * apiSingleton, which create builds through RetrofitClient.createApi; the private constructor
 * stops anyone making instances.
 */
package com.ralrarix.motorfans.mall.api;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

/**
 * Holds the one Retrofit proxy of MallApi.
 */
public class MallApiManager {

    private static final Singleton<MallApi> apiSingleton = new Singleton<MallApi>() {
        @Override
        protected MallApi create() {
            return RetrofitClient.createApi(MallApi.class);
        }
    };

    private MallApiManager() {
    }

    public static MallApi getApi() {
        return apiSingleton.get();
    }
}
