/*
 * Retrofit endpoints for the mine screen: blacklisting, sign-in status and sign-in, user info,
 * medals, visitors, operator banners, riding totals and the newest story. Each call returns a
 * Flowable of a Result wrapper. The nested Factory hands out one instance created through
 * RetrofitClient.
 */
package com.ralrarix.motorfans.modules.mine.index;

import android.support.annotation.IntRange;

import com.zenderen.android.http.ApiParam;
import com.zenderen.android.http.ParamState;
import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.modules.home.center.bean.RidingDetailEntity;
import com.ralrarix.motorfans.modules.mine.bio.bean.CurrentGuests;
import com.ralrarix.motorfans.modules.mine.index.bean.CheckSignResBean;
import com.ralrarix.motorfans.modules.mine.index.bean.OwnMedalSimpleEntity;
import com.ralrarix.motorfans.modules.mine.index.bean.SignInResBean;
import com.ralrarix.motorfans.modules.mine.index.bean.UserStoriesDTO;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * fetchGuests pages start at 1 and need at least one row. fetchOperatorsAds sends no-cache headers
 * so every request asks the server again. fetchNewestStory marks its author id as a necessary
 * parameter.
 */
public interface MineIndexApi {

    /**
     * Form-encoded POST that sends uid and blackUid as body fields; cancelBlackUser below has the
     * same shape.
     */
    @FormUrlEncoded
    @POST("uic/info/blackUser")
    Flowable<Result<Integer>> updateBlackUser(@Field("uid") String Uid, @Field("blackUid") String blackUid);

    @FormUrlEncoded
    @POST("uic/info/cancelBlackUser")
    Flowable<Result<Integer>> updateUnBlackUser(@Field("uid") String Uid, @Field("blackUid") String blackUid);

    /*
     **********************************************
     * 查看是否签到 GET
     **********************************************
     */
    @GET("coins/task/v2/isSign")
    Flowable<Result<CheckSignResBean>> querySignStatus(@Query("uid") int uid);

    /*
     **********************************************
     * 签到 POST
     **********************************************
     */
    @FormUrlEncoded
    @POST("coins/task/signIn")
    Flowable<Result<SignInResBean>> signIn(@Field("uid") int uid);

    /**
     * 本主入口需要的信息
     *
     * @param uid 用户id
     */
    @FormUrlEncoded
    @POST("uic/info/principal")
    Flowable<Result<UserInfoEntity>> fetchUserInfo(@Field("uid") int uid);

    /**
     * 本主入口需要的信息
     *
     * @param uid 用户id
     */
    @GET("coins/medal/achievement/rankInfoByUser")
    Flowable<Result<OwnMedalSimpleEntity>> fetchMedal(@Query("uid") int uid);

    /**
     * 获取访客信息
     *
     * @param uid  所请求的用户id
     * @param page start from 1
     * @param rows
     */
    @GET("uic/visitor/v2/list")
    Flowable<Result<CurrentGuests>> fetchGuests(@Query("uid") int uid,
                                                @Query("page") @IntRange(from = 1) int page,
                                                @Query("rows") @IntRange(from = 1) int rows);

    /**
     * 摩托圈运营提示
     */
    @GET("forum/public/forumController.do?action=20002v2&location=13")
    @Headers("Cache-Control: no-cache, no-store, max-age=0, must-revalidate")
    Flowable<Result<List<BannerEntity>>> fetchOperatorsAds();

    /**
     * The user id goes out as the "autherid" query parameter, with that spelling, as in
     * fetchNewestStory.
     */
    @GET("carport/lbs/trace/user/total/new")
    Flowable<Result<RidingDetailEntity>> fetchUserTraceInfo(@Query("autherid") int userId);

    /**
     * 拿到最新的发布过的帖子
     *
     * @param authorId 目前无法查看别人的帖子
     */
    @GET("forum/public/businessEssayController.do?action=22008")
    Flowable<Result<UserStoriesDTO>> fetchNewestStory(@ApiParam(state = ParamState.Necessary) @Query("autherid") int authorId);

    /**
     * Gives callers one shared API object instead of building a Retrofit proxy on every call.
     */
    class Factory {

        private static final Singleton<MineIndexApi> singleton = new Singleton<MineIndexApi>() {
            @Override
            protected MineIndexApi create() {
                // create is the hook the Singleton calls to build its value, and it delegates to
                // createApi.
                return createApi();
            }

            protected MineIndexApi createApi() {
                return RetrofitClient.createApi(MineIndexApi.class);
            }
        };

        public static MineIndexApi getInstance() {
            // Returns whatever the Singleton holds, building it on first use through create.
            return singleton.get();
        }
    }
}
