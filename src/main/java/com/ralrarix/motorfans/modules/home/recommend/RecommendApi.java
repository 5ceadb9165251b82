/*
 * Declares Retrofit calls for the home recommendation screen, a banner list for a location and a
 * recommended-brand config read from a full address given per call, both returned as RxJava
 * Flowables.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.home.bean.HomeTopEntity;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RecommendApi {
    class Factory{
        private static final Singleton<RecommendApi> singleton=new Singleton<RecommendApi>() {
            @Override
            protected RecommendApi create() {
                return createApi();
            }

            protected RecommendApi createApi() {
                return RetrofitClient.createApi(RecommendApi.class);
            }
        };

        /**
         * Hands back the instance held by the Singleton, whose create() builds it through
         * RetrofitClient.
         */
        public static RecommendApi getInstance(){
            return singleton.get();
        }
    }

    @GET("forum/public/forumController.do?action=20002v2")
    Flowable<Result<List<BannerEntity>>> fetchBannerList(@Query("location") String location);


    /**
     * 获取推荐的首页数据
     */
    String URL_RECOMMEND_BRAND_LIST = "http://res.brandconfig.example/oss/clientconfig/conf/recommend_index_brand.json";
    @GET
    Flowable<HomeTopEntity> queryRecommendBrands(@Url String url);
}
