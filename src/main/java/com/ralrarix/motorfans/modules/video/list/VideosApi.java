/*
 * Declares the Retrofit endpoints for video pages and article brief info. Each one returns a
 * Flowable of a Result wrapper. Factory builds the API through RetrofitClient lazily and hands out
 * one shared instance.
 */
package com.ralrarix.motorfans.modules.video.list;

import android.support.annotation.IntRange;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.detail.bean.ArticleBriefBean;
import com.ralrarix.motorfans.modules.video.list.bean.VideoListItemBean;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Both methods send authorId as the autherid query parameter, and a null value leaves it out of
 * the request.
 */
public interface VideosApi {

    /**
     * 获取视频，带分页
     */
    @GET("forum/public/labelController.do?action=20112v4")
    Flowable<Result<List<VideoListItemBean>>> fetchVideos(
            @Query("itemId") int itemId,
            @Query(value = "autherid") Long authorId,
            @Query("page") @IntRange(from = 1) int page,
            @Query("labelType") String labelType,
            @Query("type") String type
    );

    /**
     * The article id is sent as the id query parameter.
     */
    @GET("forum/public/businessEssayController.do?action=22016")
    Flowable<Result<ArticleBriefBean>> queryArticleBriefInfo(
            @Query("id") long articleId,
            @Query(value = "autherid") Long authorId
    );


    class Factory {
        /**
         * Singleton calls create on demand, and create delegates to createApi.
         */
        private static final Singleton<VideosApi> apiSingleton = new Singleton<VideosApi>() {
            @Override
            protected VideosApi create() {
                return createApi();
            }

            protected VideosApi createApi(){
                return RetrofitClient.createApi(VideosApi.class);
            }
        };

        /**
         * Every caller gets the same instance that apiSingleton holds.
         */
        public static VideosApi getInstance(){
            return Factory.apiSingleton.get();
        }
    }
}
