/*
 * Declares the Retrofit calls for the posts a user commented on and the posts he praised. Both
 * take the same paged query, and the Factory hands out one shared instance.
 */
package com.ralrarix.motorfans.modules.mine.history;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.mine.record.bean.PostRecordItemBean;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The posts a user commented on (getPostHistory) and praised (getAltPostHistory), newest first.
 */
interface UserHistoryApi {

    /**
     * The user id goes out under the key autherid, spelled that way; page and limit pick the
     * slice.
     */
    @GET("forum/public/history/comment")
    Flowable<Result<List<PostRecordItemBean>>> getPostHistory(@Query("autherid") int uid, @Query("page") int page,
                                                              @Query("limit") int limit);

    /**
     * Same query as the comment history; only the path differs.
     */
    @GET("forum/public/history/praise")
    Flowable<Result<List<PostRecordItemBean>>> getAltPostHistory(@Query("autherid") int uid, @Query("page") int page,
                                                                 @Query("limit") int limit);

    /**
     * get() returns the instance that create() builds once with RetrofitClient.
     */
    class Factory {
        private static final Singleton<UserHistoryApi> singleton = new Singleton<UserHistoryApi>() {
            @Override
            protected UserHistoryApi create() {
                return RetrofitClient.createApi(UserHistoryApi.class);
            }
        };

        static UserHistoryApi getInstance() {
            return singleton.get();
        }
    }
}
