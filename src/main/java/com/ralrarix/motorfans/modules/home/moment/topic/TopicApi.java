/*
 * Declares the Retrofit endpoints for short topics and nearby riders, and a shared factory for the
 * API. Each call returns a Flowable of a Result wrapper. The topic calls share one controller path
 * and differ only by the action query parameter. Request parameters go in as query or form maps.
 */
package com.ralrarix.motorfans.modules.home.moment.topic;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.home.center.bean.NearByRidingEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicGuideEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface TopicApi {

    /**
     * This is the only form-encoded POST; each map entry becomes a form field.
     */
    @FormUrlEncoded
    @POST("forum/public/shortTopicController.do?action=201002V2")
    Flowable<Result<Object>> updateFollowType(@FieldMap HashMap<String,String> params);

    @GET("forum/public/shortTopicController.do?action=201009")
    Flowable<Result<List<TopicItemEntity>>> fetchTopicList(@QueryMap Map<String, String> options);

    @GET("forum/public/shortTopicController.do?action=201012")
    Flowable<Result<List<TopicItemEntity>>> fetchFollowTopicList(@QueryMap Map<String, String> options);

    /**
     * Unlike its siblings, this call requires a HashMap rather than any Map.
     */
    @GET("forum/public/shortTopicController.do?action=201017")
    Flowable<Result<List<TopicItemEntity>>> fetchRecommendTopicList(@QueryMap  HashMap<String, String> params);

    @GET("forum/public/shortTopicController.do?action=201016")
    Flowable<Result<List<TopicGuideEntity>>> fetchGuideTopicList(@QueryMap Map<String, String> options);

    @GET("uic/location/nearby/list")
    Flowable<Result<NearByRidingEntity>> getNearByRidingUserList(@QueryMap Map<String,String> options);

    class Factory{
        /**
         * getInstance delegates to this Singleton, whose create builds the API through
         * RetrofitClient.
         */
        private static final Singleton<TopicApi> apiSingleton = new Singleton<TopicApi>() {
            @Override
            protected TopicApi create() {
                return createTopicApi();
            }

            protected TopicApi createTopicApi(){
                return RetrofitClient.createApi(TopicApi.class);
            }
        };

        public static TopicApi getInstance() {
            return apiSingleton.get();
        }
    }
}
