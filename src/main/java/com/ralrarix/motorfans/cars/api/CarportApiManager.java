/*
 * getApi returns the CarportApi that the Singleton's create hook builds with RetrofitClient; the
 * private constructor leaves only static access.
 */
package com.ralrarix.motorfans.cars.api;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

/**
 * Holds the one Retrofit proxy of CarportApi.
 */
public class CarportApiManager {

    private static final Singleton<CarportApi> apiSingleton = new Singleton<CarportApi>() {
        @Override
        protected CarportApi create() {
            return RetrofitClient.createApi(CarportApi.class);
        }
    };

    private CarportApiManager() {
    }

    public static CarportApi getApi() {
        return apiSingleton.get();
    }
}
