/*
 * Declares the Retrofit endpoints for the question detail screen. They fetch the question and one
 * page of its answers as Flowable streams of Result. A Factory hands out a shared proxy.
 */
package com.ralrarix.motorfans.modules.qa.detail;

import android.support.annotation.IntRange;

import com.zenderen.android.http.ApiParam;
import com.zenderen.android.http.ParamState;
import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.qa.detail.bean.AnswerListDTO;
import com.ralrarix.motorfans.modules.qa.detail.bean.QuestionDetailDTO;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

interface QuestionDetailWebApi {
    /**
     * autherId is an Integer and may be null. In that case Retrofit leaves the autherid query
     * parameter out.
     */
    @GET("forum/public/topicController.do?action=20124")
    Flowable<Result<QuestionDetailDTO>> getQuestionDetail(@ApiParam(state = ParamState.Necessary) @Query("id") int topicId,
                                                          @ApiParam(state = ParamState.Optional) @Query("autherid") Integer autherId);

    @GET("forum/public/businessEssayController.do?action=22009")
    Flowable<Result<AnswerListDTO>> getAnswerList(@ApiParam(state = ParamState.Optional) @Query("autherid") Integer autherId,
                                                  @ApiParam(state = ParamState.Necessary) @Query("id") int topicId,
                                                  @ApiParam(state = ParamState.Necessary) @IntRange(from = 1) @Query("page") int page,
                                                  @ApiParam(state = ParamState.Necessary) @Query("limit") int limit,
                                                  @ApiParam(state = ParamState.Necessary) @Query("digest") String digest);

    class Factory {
        /**
         * The Singleton's create() builds the proxy through RetrofitClient.createApi, and
         * getInstance returns whatever get() yields.
         */
        private static final Singleton<QuestionDetailWebApi> instance = new Singleton<QuestionDetailWebApi>() {
            @Override
            protected QuestionDetailWebApi create() {
                return createApi();
            }

            protected QuestionDetailWebApi createApi() {
                return RetrofitClient.createApi(QuestionDetailWebApi.class);
            }
        };

        public static QuestionDetailWebApi getInstance() {
            return instance.get();
        }
    }
}
