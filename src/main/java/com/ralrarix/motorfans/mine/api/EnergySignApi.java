/*
 * Declares the Retrofit endpoints for energy points and daily check-in. Each call returns a
 * Flowable emitting a Result wrapper, so callers compose schedulers and subscribe themselves, as
 * the dialogs do. The check-in flow reads a month with getSignMonth, looks up one day with
 * getSupplyInfo, then posts signOneDay with the same uid and weekDate. getEnergyActivity takes a
 * full request address through @Url, which replaces the relative path Retrofit would otherwise
 * join to its base URL.
 */
package com.ralrarix.motorfans.mine.api;

import com.zenderen.android.http.Result;
import com.ralrarix.motorfans.entity.MotorActEntity;
import com.ralrarix.motorfans.entity.energy.EnergyCountEntity;
import com.ralrarix.motorfans.entity.energy.EnergyEntity;
import com.ralrarix.motorfans.mine.vovh.SignMonthData;
import com.ralrarix.motorfans.mine.vovh.SignSuccessData;
import com.ralrarix.motorfans.mine.vovh.SignSupplyInfo;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The uid parameter is a String for getSignMonth, getEnergyCount and getMyEnergyTask but an int
 * for getSupplyInfo and signOneDay, so callers must pass the matching type. signOneDay sends its
 * fields form-encoded in a POST body, while the other methods send query parameters.
 */
public interface EnergySignApi {

    /**
     * 获取33能量活动列表
     *
     * @param url      请求地址
     * @param page     分页参数
     * @param platform 平台
     */
    @GET
    Flowable<Result<List<MotorActEntity>>> getEnergyActivity(@Url String url, @Query("page") String page,
                                                             @Query("platform") int platform);

    /**
     * 获取游戏列表
     */
    @GET("forum/public/forumController.do?action=20002v2")
    Flowable<Result<List<BannerEntity>>> getGameList(@Query("location") int location);

    /**
     * 获取x月的签到信息
     *
     * @param monthType 月份类型，见 {@link SignMonthData.MothType}
     */
    @GET("coins/task/listSignInfo")
    Flowable<Result<SignMonthData>> getSignMonth(@Query("uid") String uid,
                                                 @SignMonthData.MothType @Query("monthType") int monthType);

    /**
     * 获取指定某天的补签信息
     */
    @GET("coins/task/querySupInfo")
    Flowable<Result<SignSupplyInfo>> getSupplyInfo(@Query("uid") int uid, @Query("weekDate") String weekDate);

    /**
     * 补签或签到
     */
    @FormUrlEncoded
    @POST("coins/task/dailyCheckIn")
    Flowable<Result<SignSuccessData>> signOneDay(@Field("uid") int uid, @Field("weekDate") String weekDate);

    /**
     * 获取用戶33能量值
     */
    @GET("coins/account/energy")
    Flowable<Result<EnergyCountEntity>> getEnergyCount(@Query("uid") String uid);

    /**
     * 获取我的33能量任务列表 分页
     */
    @GET("coins/task/energy")
    Flowable<Result<EnergyEntity>> getMyEnergyTask(@Query("uid") String uid,
                                                   @Query("page") int page);

}
