/*
 * Declares the Retrofit endpoint for brand search, which returns a list of brand entries for the
 * query parameters in the map. Its Factory's newInstance returns the service held by a Singleton,
 * which builds it through RetrofitClient.
 */
package com.ralrarix.motorfans.search.car.brand;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.search.entity.SearchCarBrandDTO;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface Api {

    @GET("carport/brand/search/keywords/list")
    Flowable<Result<List<SearchCarBrandDTO>>> fetchTask(@QueryMap HashMap<String, String> params);

    class Factory {
        private static Singleton<Api> singleton = new Singleton<Api>() {
            @Override
            protected Api create() {
                return Factory.createService();
            }
        };

        private static Api createService() {
            return RetrofitClient.createApi(Api.class);
        }

        public static Api newInstance() {
            return singleton.get();
        }
    }
}
