/*
 * Retrofit service for the home tag screen, with three calls: banners by category id, activity
 * entries from a caller-given absolute URL, and index items from action 20003v5 with arbitrary
 * query parameters. Each returns an RxJava Flowable of a wrapped Result. Factory hands out a
 * HomeTagApi built through RetrofitClient inside a Singleton.
 */
package com.ralrarix.motorfans.modules.home.tag;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.entity.MotorActEntity;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface HomeTagApi {
    /**
     * Absolute URL meant for fetchActDatas.
     */
    String URL_ACT = "https://activity.example/activity/action/info/list";

    @GET("forum/public/forumController.do?action=22101")
    Flowable<Result<List<BannerEntity>>> fetchBanner(@Query("id") String categoryId);

    @GET
    Flowable<Result<List<MotorActEntity>>> fetchActDatas(@Url String url, @QueryMap Map<String, String> params);

    @GET("forum/public/forumController.do?action=20003v5")
    Flowable<Result<List<IndexItemEntity>>> fetchAction20003(@QueryMap Map<String, String> params);

    class Factory {
        /**
         * get() goes through create(), which builds the service with RetrofitClient.createApi.
         */
        private static final Singleton<HomeTagApi> singleton = new Singleton<HomeTagApi>() {
            @Override
            protected HomeTagApi create() {
                return createApi();
            }

            protected HomeTagApi createApi() {
                return RetrofitClient.createApi(HomeTagApi.class);
            }
        };

        public static HomeTagApi getInstance() {
            return singleton.get();
        }

    }
}
