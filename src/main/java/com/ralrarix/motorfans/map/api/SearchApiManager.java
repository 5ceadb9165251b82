/*
 * Gives callers one shared SearchApi proxy built by RetrofitClient.
 */
package com.ralrarix.motorfans.map.api;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

/**
 * Holds the one Retrofit proxy of SearchApi.
 */
public class SearchApiManager {

    /**
     * create builds the proxy, and getApi hands back whatever apiSingleton holds.
     */
    private static final Singleton<SearchApi> apiSingleton = new Singleton<SearchApi>() {
        @Override
        protected SearchApi create() {
            return RetrofitClient.createApi(SearchApi.class);
        }
    };

    private SearchApiManager() {
    }

    public static SearchApi getApi() {
        return apiSingleton.get();
    }
}
