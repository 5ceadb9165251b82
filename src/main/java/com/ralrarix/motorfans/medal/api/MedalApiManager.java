/*
 * Hands out the MedalApi proxy through a Singleton whose create() builds it with
 * RetrofitClient.createApi. The private constructor prevents instances, so getApi is the only way
 * in.
 */
package com.ralrarix.motorfans.medal.api;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

/**
 * Holds the one Retrofit proxy of MedalApi.
 */
public class MedalApiManager {

    private static final Singleton<MedalApi> apiSingleton = new Singleton<MedalApi>() {
        @Override
        protected MedalApi create() {
            return RetrofitClient.createApi(MedalApi.class);
        }
    };

    private MedalApiManager() {
    }

    public static MedalApi getApi() {
        return apiSingleton.get();
    }
}
