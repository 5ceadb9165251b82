/*
 * Gives callers the ChooseAddressApi proxy built by RetrofitClient.createApi and held in a static
 * Singleton.
 */
package com.ralrarix.motorfans.modules.address.api;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

/**
 * Holds the one Retrofit proxy of ChooseAddressApi.
 */
public class ChooseAddressApiManager {

    private static final Singleton<ChooseAddressApi> apiSingleton = new Singleton<ChooseAddressApi>() {
        @Override
        protected ChooseAddressApi create() {
            return RetrofitClient.createApi(ChooseAddressApi.class);
        }
    };

    /**
     * Private so the class is used only through the static getApi.
     */
    private ChooseAddressApiManager() {
    }

    public static ChooseAddressApi getApi() {
        return apiSingleton.get();
    }
}
