/*
 * Supplies the PublishApi proxy through a Singleton whose create builds it with
 * RetrofitClient.createApi; callers get it from getApi, and the private constructor leaves only
 * static use.
 */
package com.ralrarix.motorfans.edit.api;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

/**
 * Holds the one Retrofit proxy of PublishApi.
 */
public class PublishApiManager {

    private static final Singleton<PublishApi> apiSingleton = new Singleton<PublishApi>() {
        @Override
        protected PublishApi create() {
            return RetrofitClient.createApi(PublishApi.class);
        }
    };

    private PublishApiManager() {
    }

    public static PublishApi getApi() {
        return apiSingleton.get();
    }
}
