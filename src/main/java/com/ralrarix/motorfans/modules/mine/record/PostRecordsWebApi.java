/*
 * Declares the HTTP call that fetches one page of a user's post records, and a Factory that hands
 * out one shared implementation. Callers pass the author id, a page number from 1, a page size
 * from 1 and one of the RecordType codes. They get back a Flowable of a Result that wraps the list
 * of items.
 */
package com.ralrarix.motorfans.modules.mine.record;

import android.support.annotation.IntRange;

import com.zenderen.android.http.ApiParam;
import com.zenderen.android.http.ParamState;
import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.mine.record.bean.PostRecordItemBean;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PostRecordsWebApi {

    /**
     * All four arguments go into the query string next to the fixed action value, and the author
     * id is sent under the key autherid as written.
     */
    @GET("forum/public/businessEssayController.do?action=22007")
    Flowable<Result<List<PostRecordItemBean>>> fetchPostRecord(@ApiParam(state = ParamState.Necessary) @Query("autherid") int autherId,
                                                               @ApiParam(state = ParamState.Necessary) @Query("page") @IntRange(from = 1) int page,
                                                               @ApiParam(state = ParamState.Necessary) @Query("limit") @IntRange(from = 1) int limit,
                                                               @ApiParam(state = ParamState.Necessary) @Query("type") String type);

    class Factory {
        private final static Singleton<PostRecordsWebApi> instance = new Singleton<PostRecordsWebApi>() {
            @Override
            protected PostRecordsWebApi create() {
                return createWebApi();
            }

            protected PostRecordsWebApi createWebApi() {
                return RetrofitClient.createApi(PostRecordsWebApi.class);
            }
        };

        /**
         * Returns the instance held by the Singleton, which builds it through
         * RetrofitClient.createApi in create.
         */
        public static PostRecordsWebApi getInstance() {
            return instance.get();
        }
    }
}
