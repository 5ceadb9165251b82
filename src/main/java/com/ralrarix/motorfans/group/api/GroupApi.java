/*
 * Retrofit service for short topics. A form POST creates a topic from a name and an author id, and
 * two GETs search and fetch topic lists using query maps built by the caller. Each call returns a
 * Flowable of a Result wrapper. All three share one path and differ only in the action query
 * value.
 */
package com.ralrarix.motorfans.group.api;

import com.zenderen.android.http.Result;
import com.ralrarix.motorfans.group.vo.GroupEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface GroupApi {

    @FormUrlEncoded
    @POST("forum/public/shortTopicController.do?action=201018")
    Flowable<Result<GroupEntity>> createShortTopic(
            @Field("topicName") String topicName,
            @Field("autherid") String autherid
    );


    @GET("forum/public/shortTopicController.do?action=201001")
    Flowable<Result<List<GroupEntity>>>  searchShortTopic(
           @QueryMap Map<String,String> map
    );

    @GET("forum/public/shortTopicController.do?action=201004")
    Flowable<Result<List<GroupEntity>>> fetchShortTopic(@QueryMap Map<String, String> params);
}
