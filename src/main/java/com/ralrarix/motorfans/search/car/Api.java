/*
 * Declares the Retrofit endpoints used by car search and a Factory that hands them out. fetchTip
 * looks up a tip for one keyword, fetchTask pages keyword results as motor info items, and
 * updateTip posts form fields; each call returns a Flowable of a Result wrapper.
 * Factory.newInstance returns what the Singleton holder yields, and that holder builds the service
 * through createService and RetrofitClient.
 */
package com.ralrarix.motorfans.search.car;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVoImpl;
import com.ralrarix.motorfans.search.entity.TipEntity;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface Api {

    @GET("carport/goods/info/search/tip")
    Flowable<Result<TipEntity>> fetchTip(@Query("keywords") String keywords);

    @GET("carport/goods/v2/search/keywords/list")
    Flowable<Result<List<MotorInfoVoImpl>>> fetchTask(@QueryMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("carport/goods/info/search/keywords")
    Flowable<Result<Object>> updateTip(@FieldMap Map<String, String> params);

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
