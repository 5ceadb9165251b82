/*
 * A Retrofit interface for two parameterless GET requests, each returning a list wrapped in
 * `Result`. `Factory.getInstance` returns one instance, held by a `Singleton` and built through
 * `RetrofitClient.createApi`.
 */
package com.ralrarix.motorfans.search.main;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.search.entity.SearchCarItemDTO;
import com.ralrarix.motorfans.search.entity.SearchHotItemDTO;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;

/**
 * What the search page offers before anything is typed: the hot words and the hot motors. Get an
 * instance through Factory.getInstance().
 */
public interface HomeSearchApi {

    /**
     * Both paths are relative, so they resolve against whatever base URL `RetrofitClient` is
     * configured with.
     */
    @GET("forum/public/searchController.do?action=2000102")
    Flowable<Result<List<SearchHotItemDTO>>> fetchHotWords();

    @GET("carport/goods/info/search/hot")
    Flowable<Result<List<SearchCarItemDTO>>> fetchHotCars();

    class Factory {
        /**
         * `create` builds the instance that the singleton's `get` returns.
         */
        private final static Singleton<HomeSearchApi> singleton = new Singleton<HomeSearchApi>() {
            @Override
            protected HomeSearchApi create() {
                return RetrofitClient.createApi(HomeSearchApi.class);
            }
        };

        public static HomeSearchApi getInstance() {
            return singleton.get();
        }
    }
}
