/*
 * Declares the one Retrofit call, which posts a form-encoded JSON string and app name to a URL
 * chosen per call. A nested Factory hands out a shared client through a Singleton, whose create()
 * asks RetrofitClient for an implementation of this interface.
 */
package com.milero.log;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.milero.log.entity.EventHttpResult;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface Api {
    @FormUrlEncoded
    @POST
    Flowable<EventHttpResult> updateLogs(@Url String url, @Field("json") String json, @Field("appName") String appName);

    class Factory {
        private static final Singleton<Api> instance = new Singleton<Api>() {
            @Override
            protected Api create() {
                return createApi();
            }

            protected Api createApi() {
                return RetrofitClient.createApi(Api.class);
            }
        };

        public static Api getInstance() {
            return instance.get();
        }
    }
}
