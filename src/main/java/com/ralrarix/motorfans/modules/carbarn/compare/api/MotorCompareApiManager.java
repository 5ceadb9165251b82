/*
 * Hands out the Retrofit proxy of MotorCompareApi that the shared Singleton holder builds through
 * RetrofitClient.createApi. The private constructor blocks instances, so callers reach the API
 * only through getApi.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.api;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

/**
 * Holds the one Retrofit proxy of MotorCompareApi.
 */
public class MotorCompareApiManager {

    private static final Singleton<MotorCompareApi> apiSingleton = new Singleton<MotorCompareApi>() {
        @Override
        protected MotorCompareApi create() {
            return RetrofitClient.createApi(MotorCompareApi.class);
        }
    };

    private MotorCompareApiManager() {
    }

    public static MotorCompareApi getApi() {
        return apiSingleton.get();
    }
}
