/*
 * Returns the single MotorSplashApi proxy kept by a Singleton holder, whose create builds it with
 * RetrofitClient from the interface. The private constructor keeps the class from being
 * instantiated.
 */
package com.ralrarix.motorfans.modules.splash.api;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

/**
 * Holds the one Retrofit proxy of MotorSplashApi.
 */
public class MotorSplashApiManager {

    private static final Singleton<MotorSplashApi> apiSingleton = new Singleton<MotorSplashApi>() {
        @Override
        protected MotorSplashApi create() {
            return RetrofitClient.createApi(MotorSplashApi.class);
        }
    };

    private MotorSplashApiManager() {
    }

    public static MotorSplashApi getApi() {
        return apiSingleton.get();
    }
}
