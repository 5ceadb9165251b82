/*
 * Declares a second set of Retrofit calls for recommendation data, all returned as RxJava
 * Flowables: the brand config by full address, three forum actions that take a free-form parameter
 * map, the topic list, and a recommend list by location and page.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.entity.home.RecommendEntity;
import com.ralrarix.motorfans.entity.home.TopicEntity;
import com.ralrarix.motorfans.modules.home.bean.HomeTopEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The three map-based calls add each map entry as a query parameter after the action fixed in the
 * path. The page for the recommend list is sent as a string, and the topic list call takes no
 * parameters. Most replies come wrapped in Result; the brand config does not.
 */
public interface RecommendApi2 {

    class Factory {
        private static final Singleton<RecommendApi2> singleton = new Singleton<RecommendApi2>() {
            @Override
            protected RecommendApi2 create() {
                return createApi();
            }

            protected RecommendApi2 createApi() {
                return RetrofitClient.createApi(RecommendApi2.class);
            }
        };

        /**
         * Returns the instance held by the Singleton, whose create() builds it through
         * RetrofitClient.
         */
        public static RecommendApi2 getInstance() {
            return singleton.get();
        }
    }

    /**
     * 推荐品牌列表
     */
    @GET
    Flowable<HomeTopEntity> queryRecommendBrands(@Url String url);

    /**
     * @param params 请求参数
     */
    @GET("forum/public/forumController.do?action=20041V2")
    Flowable<Result<List<IndexItemEntity>>> fetchAction20041(@QueryMap Map<String, String> params);


    /**
     * @param params 请求参数
     * @return 数据集合
     */
    @GET("forum/public/forumController.do?action=20040")
    Flowable<Result<List<IndexItemEntity>>> fetchAction20040(@QueryMap Map<String, String> params);


    /**
     * @param params 请求参数
     */
    @GET("forum/public/forumController.do?action=20042")
    Flowable<Result<Object>> fetchAction20042(@QueryMap Map<String, String> params);


    /**
     * fetch topic list
     */
    @GET("forum/public/topicController.do?action=20119")
    Flowable<Result<List<TopicEntity>>> fetchTopicList();

    /**
     * 推荐列表
     *
     * @param location 定位位置
     * @param page     页面角标
     */
    @GET("forum/public/motorotherController.do?action=20085")
    Flowable<Result<List<RecommendEntity>>> fetchRecommendList(@Query("location") String location, @Query("page") String page);

}
