/*
 * Retrofit endpoint for action 20003 of the forum controller. It returns a Flowable of a Result
 * that wraps the ItemEntity list, and the query map is sent as the request's parameters.
 */
package com.ralrarix.motorfans.modules.home.tag.sub;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.entity.base.ItemEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The items of a home sub tag. Get an instance through Factory.getInstance().
 */
public interface SubApi {

    /**
     * id (the tag), page and positionType (Digest.DigestType).
     */
    @GET("forum/public/forumController.do?action=20003")
    Flowable<Result<List<ItemEntity>>> fetchAction20003(@QueryMap Map<String, Object> params);

    /**
     * Callers share one SubApi built by RetrofitClient.createApi.
     */
    class Factory {
        /**
         * create is only the factory; each getInstance call goes through singleton.get.
         */
        private final static Singleton<SubApi> singleton = new Singleton<SubApi>() {
            @Override
            protected SubApi create() {
                return RetrofitClient.createApi(SubApi.class);
            }
        };

        public static SubApi getInstance() {
            return singleton.get();
        }
    }
}
