/*
 * Retrofit endpoints for the search tabs: a GET of search results driven by a query map, and
 * form-encoded POSTs that follow or unfollow an account, each wrapped in Flowable<Result<…>>.
 * Callers get the implementation through Factory.getInstance(), which hands out the object held by
 * a Singleton whose create() hook builds it with RetrofitClient.
 */
package com.ralrarix.motorfans.search.tab;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.search.entity.SearchEntityDTO;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface CommonApi {

    @GET("forum/public/searchController.do?action=2000101V3")
    Flowable<Result<List<SearchEntityDTO>>> fetchHotSearchList(@QueryMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("uic/follow/follow")
    Flowable<Result<Integer>> followSomeone(
            @Field("followuid") String accId,
            @Field("uid") String myId);

    @FormUrlEncoded
    @POST("uic/follow/unfollow")
    Flowable<Result<Void>> unfollowSomeone(
            @Field("followuid") String accId,
            @Field("uid") String myId
    );


    class Factory{
        private final static Singleton<CommonApi> apiSingleton = new Singleton<CommonApi>() {
            @Override
            protected CommonApi create() {
                return createApi();
            }

            protected CommonApi createApi() {
                return RetrofitClient.createApi(CommonApi.class);
            }
        };

        public static CommonApi getInstance(){
            return apiSingleton.get();
        }
    }
}
