/*
 * Retrofit service that fetches one page of the activities a user joined, queried by uid, token,
 * page and rows. Factory returns the instance its Singleton holds, which RetrofitClient creates,
 * and both are visible only inside this package.
 */
package com.ralrarix.motorfans.modules.mine.activities;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.mine.activities.bean.JoinedAct;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

interface ActivitiesApi {

    /**
     * 用户参加过的活动，分页
     */
    @GET("forum/public/activity/joined")
    Flowable<Result<List<JoinedAct>>> getJoinedActs(@Query("uid") int uid, @Query("token") String token,
                                                    @Query("page") int page, @Query("rows") int rows);

    class Factory {
        private static final Singleton<ActivitiesApi> singleton = new Singleton<ActivitiesApi>() {
            @Override
            protected ActivitiesApi create() {
                return RetrofitClient.createApi(ActivitiesApi.class);
            }
        };

        /**
         * Package-private, so only this package can get the service.
         */
        static ActivitiesApi getInstance() {
            return singleton.get();
        }
    }
}
