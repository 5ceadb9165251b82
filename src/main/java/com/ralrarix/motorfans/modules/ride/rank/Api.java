/*
 * Retrofit declarations for the all-riders and friends ride rankings. Both send uid and type as
 * query parameters and return a Flowable of a Result-wrapped RankData list. Callers reach the
 * interface through ApiManager rather than creating it themselves.
 */
package com.ralrarix.motorfans.modules.ride.rank;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.ride.rank.bean.RankData;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 骑行排行榜：全部骑友、好友；type为Contact.Presenter.RankTypeTag（周、月、总）
 */
interface Api {

    @GET("carport/lbs/trace/rank/all")
    Flowable<Result<List<RankData>>> fetchAllRankList(@Query("uid") int uid, @Query("type") String type);

    @GET("carport/lbs/trace/rank/friend")
    Flowable<Result<List<RankData>>> fetchFriendRankList(@Query("uid") int uid, @Query("type") String type);

    /**
     * Holds the Retrofit-built Api behind a Singleton.
     */
    class ApiManager {
        private static final Singleton<Api> apiSingleton = new Singleton<Api>() {
            @Override
            protected Api create() {
                return RetrofitClient.createApi(Api.class);
            }
        };

        /**
         * Returns the instance the Singleton obtains from create(), which builds it with
         * RetrofitClient.createApi.
         */
        public static Api getApi() {
            return apiSingleton.get();
        }
    }
}
