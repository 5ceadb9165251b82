/*
 * Declares Retrofit GET calls for the follow tab: the followed-post feed, the followed topic
 * header list, post information by action 20042, and the topic header list of the recommend tab.
 * Each call takes its query parameters as a map, so callers build the keys themselves, and each
 * returns a Flowable of the server Result. Factory shares one implementation that RetrofitClient
 * builds.
 */
package com.ralrarix.motorfans.modules.moment.follow;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.entity.base.IndexDTO;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface Api {
    /**
     * 关注Tab 请求帖子信息
     */
    @GET("forum/public/businessEssayController.do?action=22020")
    Flowable<Result<List<IndexDTO>>> fetch22020(@QueryMap Map<String, String> params);


    /**
     * 关注Tab 获取头部 主题列表
     */
    @GET("forum/public/shortTopicController.do?action=201012")
    Flowable<Result<List<TopicItemEntity>>> fetchFollowTopicList(@QueryMap Map<String, String> maps);


    /**
     * 获取帖子信息
     */
    @GET("forum/public/forumController.do?action=20042")
    Flowable<Result<Object>> fetchAction20042(@QueryMap Map<String, String> params);



    /**
     * index 推荐tab 获取推荐tab 头部数据
     */
    @GET("forum/public/shortTopicController.do?action=201017")
    Flowable<Result<List<TopicItemEntity>>> fetchRecommendTopicList(@QueryMap Map<String, String> maps);


    class Factory {
        /**
         * Uses the same Singleton pattern as the other Api factories: createApi builds the
         * Retrofit implementation for this interface only.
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
