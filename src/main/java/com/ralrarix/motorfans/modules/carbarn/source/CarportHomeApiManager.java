/*
 * Gives out the CarportHomeApi proxy kept by a Singleton holder, whose create() builds it with
 * RetrofitClient.createApi. The private constructor leaves getApi as the only way in.
 */
package com.ralrarix.motorfans.modules.carbarn.source;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

/**
 * Holds the one Retrofit proxy of CarportHomeApi.
 */
public class CarportHomeApiManager {

    private static final Singleton<CarportHomeApi> apiSingleton = new Singleton<CarportHomeApi>() {
        @Override
        protected CarportHomeApi create() {
            return RetrofitClient.createApi(CarportHomeApi.class);
        }
    };

    private CarportHomeApiManager() {
    }

    public static CarportHomeApi getApi() {
        return apiSingleton.get();
    }
}
