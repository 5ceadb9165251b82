/*
 * getApi returns whatever apiSingleton.get hands back, and that instance is built through create()
 * with RetrofitClient.createApi(LabelApi.class).
 */
package com.ralrarix.motorfans.home.api;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

/**
 * Holds the one Retrofit proxy of LabelApi.
 */
public class LabelApiManager {

    private static final Singleton<LabelApi> apiSingleton = new Singleton<LabelApi>() {
        @Override
        protected LabelApi create() {
            return RetrofitClient.createApi(LabelApi.class);
        }
    };

    private LabelApiManager() {
    }

    public static LabelApi getApi() {
        return apiSingleton.get();
    }
}
