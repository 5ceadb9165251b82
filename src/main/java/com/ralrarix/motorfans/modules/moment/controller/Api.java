/*
 * Declares Retrofit form-POST calls that post a comment or reply and toggle praise on a post, each
 * returning a Flowable of the server Result. Factory.getInstance hands out an implementation that
 * RetrofitClient builds through a Singleton, so callers share it.
 */
package com.ralrarix.motorfans.modules.moment.controller;

import android.support.annotation.StringDef;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.home.moment.bean.ReplayResultEntity;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Api{

    /**
     * 评论、回复
     */
    @FormUrlEncoded
    @POST("forum/public/motorpostController.do?action=20023v2")
    Flowable<Result<ReplayResultEntity>> comment(
            @FieldMap Map<String, String> params);

    /**
     * 点赞、取消点赞
     */
    @FormUrlEncoded
    @POST("forum/public/motorthreadController.do?action=20069v2")
    Flowable<Result<Integer>> praise(
            @Field("autherid") int authorId,
            @Field("code") @PraiseCode String code,
            @Field("id") String id,
            @Field("idtype") String type);

    /**
     * Limits the praise code argument to the two string values the form sends, collect for
     * praising and cancel for unpraising.
     */
    @StringDef(value = {PraiseCode.PRAISE, PraiseCode.UNPRAISE})
    @interface PraiseCode {
        String PRAISE = "collect";

        String UNPRAISE = "cancel";
    }

    class Factory {
        /**
         * create builds the implementation through createApi when the Singleton needs one;
         * createApi only forwards this interface to RetrofitClient.
         */
        private final static Singleton<Api> singleton = new Singleton<Api>() {

            @Override
            protected Api create() {
                return createApi();
            }

            protected Api createApi() {
                return RetrofitClient.createApi(Api.class);
            }

        };

        public static Api getInstance() {
            return singleton.get();
        }
    }
}
