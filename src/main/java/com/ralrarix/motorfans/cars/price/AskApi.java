/*
 * Declares the two HTTP calls of the lowest-price inquiry as a Retrofit interface: a GET that
 * lists dealer shops from query parameters, and a form-encoded POST that submits an inquiry. Each
 * reply comes in the library's Result envelope as an RxJava Flowable. Factory hands out one shared
 * implementation.
 */
package com.ralrarix.motorfans.cars.price;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.cars.vo.Agency;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface AskApi {
    // 询底价
    @GET("carport/business/shop/v3/list")
    Flowable<Result<List<Agency>>> getAgencyList(@QueryMap Map<String, String> params);

    // 询底价
    @FormUrlEncoded
    @POST("carport/business/shop/query/price")
    Flowable<Result<List<AskResultEntity>>> updateAskInfo(@FieldMap Map<String, String> params);

    class Factory {
        /**
         * create() is what the Singleton calls to build its instance, and it passes the work to
         * createApi, which has Retrofit build a proxy for the interface.
         */
        private final static Singleton<AskApi> singleton = new Singleton<AskApi>() {
            @Override
            protected AskApi create() {
                return createApi();
            }

            protected AskApi createApi() {
                return RetrofitClient.createApi(AskApi.class);
            }


        };

        /**
         * Callers get the shared proxy here rather than building their own.
         */
        public static AskApi getInstance() {
            return singleton.get();
        }
    }
}
