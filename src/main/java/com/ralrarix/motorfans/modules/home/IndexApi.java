/*
 * Declares the Retrofit GET endpoints the home module reads: feed pages, a nearby list,
 * recommendations, today's topics and activity lists. Each endpoint emits one Result-wrapped body
 * through an RxJava Flowable. The nested Factory keeps one shared implementation built by
 * RetrofitClient.createApi, so callers use Factory.getInstance() instead of building the interface
 * themselves.
 */
package com.ralrarix.motorfans.modules.home;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.entity.base.IndexDTO;
import com.ralrarix.motorfans.entity.home.RecommendEntity;
import com.ralrarix.motorfans.entity.home.TopicEntity;
import com.ralrarix.motorfans.modules.home.vo.ActivityListDTO;
import com.ralrarix.motorfans.modules.home.vo.AgencyActivityVO2Impl;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IndexApi {

    /**
     * The action value is fixed in the path's query string, and Retrofit appends every entry of
     * params after it, so callers supply only the remaining parameters.
     */
    @GET(value = "forum/public/forumController.do?action=20040")
    Flowable<Result<List<IndexDTO>>> fetchAction20040(@QueryMap Map<String, String> params);

    /**
     * 加载更多
     */
    @GET(value = "forum/public/forumController.do?action=20041V2")
    Flowable<Result<List<IndexDTO>>> fetchAction20041(@QueryMap Map<String, String> params);

    /**
     * The body is declared as Object, so callers get whatever the converter produces rather than a
     * typed model.
     */
    @GET(value = "forum/public/forumController.do?action=20042")
    Flowable<Result<Object>> fetchAction20042(@QueryMap Map<String, String> params);

    @GET(value = "forum/public/businessEssayController.do?action=22021")
    Flowable<Result<List<IndexDTO>>> getHomeNearList(@QueryMap Map<String, String> param);

    /**
     * 推荐列表
     */
    @GET(value = "forum/public/motorotherController.do?action=20085")
    Flowable<Result<List<RecommendEntity>>> fetchRecommendList(@Query(value = "location") String location,
                                                               @Query(value = "page") String pageNum);

    /**
     * 今日话题
     */
    @GET(value = "forum/public/topicController.do?action=20119")
    Flowable<Result<List<TopicEntity>>> fetchTodayTopicDatas();

    //region 活动
    @GET("activity/sign/up/activityInfo/listActivityByAreaName")
    Flowable<Result<List<AgencyActivityVO2Impl>>> getNearActivityList(@Query("areaName") String areaName);

    /**
     * An absolute URL here makes Retrofit ignore the client's base URL for this call. The type
     * argument is limited by the ActivityListDTO.Type annotation.
     */
    @GET("https://activity.service.example/activity/sign/up/activityInfo/listActivity")
    Flowable<Result<List<ActivityListDTO>>> getActivityList(@ActivityListDTO.Type @Query("publicityType") int type,
                                                            @Query("cityName") String cityName,
                                                            @Query("provinceName") String provinceName);

    /**
     * This URL is also absolute. Unlike getNearActivityList, it filters by city and province
     * rather than by one areaName.
     */
    @GET("https://activity.service.example/activity/sign/up/activityInfo/listActivityByAreaName")
    Flowable<Result<List<AgencyActivityVO2Impl>>> getNearActivityBanner(@Query("cityName") String cityName,
                                                            @Query("provinceName") String provinceName);
    //endregion


    class Factory {
        /**
         * The anonymous Singleton's create() delegates to createApi, which asks RetrofitClient for
         * the implementation; getInstance reads it through instance.get().
         */
        private static final Singleton<IndexApi> instance = new Singleton<IndexApi>() {
            @Override
            protected IndexApi create() {
                return createApi();
            }

            protected IndexApi createApi(){
                return RetrofitClient.createApi(IndexApi.class);
            }
        };

        public static IndexApi getInstance(){
            return instance.get();
        }
    }
}
