/*
 * Retrofit declarations for the trace record screen, reached through ApiManager. The summary and
 * the list use GET with query parameters, and deletion sends traceId and uid as form fields in a
 * POST. Each call returns a Flowable of Result, so nothing is sent until a caller subscribes, and
 * the caller unwraps the payload. Paging is up to the caller: page and rows go to the server as
 * they are given.
 */
package com.ralrarix.motorfans.modules.ride.record;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.home.center.bean.RidingDetailEntity;
import com.ralrarix.motorfans.modules.ride.record.bean.NetTraceRecord;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 轨迹记录页的接口：骑行汇总、已上传的轨迹（分页）、删除轨迹
 */
interface Api {

    /**
     * 用户骑行汇总
     */
    @GET("carport/lbs/trace/user/total/new")
    Flowable<Result<RidingDetailEntity>> getUserTraceInfo(@Query("autherid") int userId);

    /**
     * 用户已上传的轨迹
     */
    @GET("carport/lbs/trace/user/list")
    Flowable<Result<List<NetTraceRecord>>> getNetTraces(@Query("uid") int userId,
                                                       @Query("page") int page,
                                                       @Query("rows") int rows);

    /**
     * 删除一条轨迹
     */
    @FormUrlEncoded
    @POST("carport/lbs/trace/user/delete")
    Flowable<Result<String>> deleteNetTrace(@Field("traceId") int traceId, @Field("uid") int userId);

    /**
     * Gives callers one access point to this Api.
     */
    class ApiManager {
        private static final Singleton<Api> apiSingleton = new Singleton<Api>() {
            @Override
            protected Api create() {
                // Builds the Retrofit implementation of the annotated methods above.
                return RetrofitClient.createApi(Api.class);
            }
        };

        /**
         * Returns whatever the Singleton holds from create().
         */
        public static Api getApi() {
            return apiSingleton.get();
        }
    }
}
