/*
 * Declares the Retrofit endpoints for the global config and the car color list, both returned as
 * RxJava Flowables. ApiManager hands out a shared implementation built through RetrofitClient.
 */
package com.ralrarix.motorfans.modules.global.api;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

import io.reactivex.Flowable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface GlobalApi {

    @GET
    Flowable<Configs> getGlobalConfig(@Url String url);

    @GET("https://api.carport.example/carport/goods/info/goods/color")
    Flowable<Result<ArrayList<CarColor>>> getCarColorConfigs();

    // Holder
    class ApiManager {

        private static final Singleton<GlobalApi> apiSingleton = new Singleton<GlobalApi>() {
            @Override
            protected GlobalApi create() {
                return createRetrofitApi();
            }

            protected GlobalApi createRetrofitApi() {
                return RetrofitClient.createApi(GlobalApi.class);
            }
        };

        public static GlobalApi getApi() {
            return apiSingleton.get();
        }
    }

}
