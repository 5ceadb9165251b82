/*
 * Declares the Retrofit calls that fetch the user's followed tags, brands, topics, users and cars.
 * Each call is a GET whose query map is added to the request URL. Each returns a Flowable of a
 * Result wrapper around a list. Factory builds the service through RetrofitClient once, on first
 * use, and returns that same instance afterwards.
 */
package com.ralrarix.motorfans.modules.mine.follow;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.mine.follow.bean.FollowBrandDto;
import com.ralrarix.motorfans.modules.mine.follow.bean.FollowCarVoImpl;
import com.ralrarix.motorfans.modules.mine.follow.bean.FollowTagDto;
import com.ralrarix.motorfans.modules.mine.follow.bean.FollowTopicDto;
import com.ralrarix.motorfans.modules.mine.follow.bean.FollowUserBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface Api {

    class Factory {

        /**
         * Singleton calls create lazily on the first get and keeps the result for later calls.
         */
        private static Singleton<Api> singleton = new Singleton<Api>() {
            @Override
            protected Api create() {
                return createApi();
            }
            protected Api createApi(){
                return RetrofitClient.createApi(Api.class);
            }
        };

        public static Api getInstance(){
            return singleton.get();
        }
    }

    /**
     * The path already carries an action parameter; the map adds further query parameters to it.
     */
    @GET("forum/public/labelController.do?action=20111")
    Flowable<Result<List<FollowTagDto>>> fetchFollowTagList(@QueryMap Map<String, String> map);


    @GET("carport/favorite/user/brand/list")
    Flowable<Result<List<FollowBrandDto>>> fetchFollowBrandList(@QueryMap Map<String, String> map);


    @GET("forum/public/shortTopicController.do?action=201012")
    Flowable<Result<List<FollowTopicDto>>> fetchFollowTopicList(@QueryMap Map<String, String> map);


    @GET("uic/follow/myFollowees")
    Flowable<Result<List<FollowUserBean>>> fetchUserFollows(@QueryMap Map<String, String> map);


    /**
     * This list's elements are deserialized directly into a VO implementation rather than a DTO.
     */
    @GET("carport/favorite/v2/user/goods/list")
    Flowable<Result<List<FollowCarVoImpl>>> fetchFollowCarList(@QueryMap Map<String, String> map);

}
