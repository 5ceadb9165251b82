/*
 * Gives out one shared Retrofit GroupApi proxy, which callers reach only through getApi.
 */
package com.ralrarix.motorfans.group.api;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

/**
 * Holds the one Retrofit proxy of GroupApi.
 */
public class GroupApiManager {

    /**
     * create builds the proxy through RetrofitClient; the Singleton helper decides when it runs,
     * and get returns its result.
     */
    private static final Singleton<GroupApi> apiSingleton = new Singleton<GroupApi>() {
        @Override
        protected GroupApi create() {
            return RetrofitClient.createApi(GroupApi.class);
        }
    };

    /**
     * Private, so the class is never instantiated and is used only through its static method.
     */
    private GroupApiManager() {
    }

    public static GroupApi getApi() {
        return apiSingleton.get();
    }
}
