/*
 * Gives callers the EnergySignApi proxy built by RetrofitClient.createApi and held in a static
 * Singleton, so every getApi call goes through one holder.
 */
package com.ralrarix.motorfans.mine.api;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

/**
 * Holds the one Retrofit proxy of EnergySignApi.
 */
public class EnergySignApiManager {

    private static final Singleton<EnergySignApi> apiSingleton = new Singleton<EnergySignApi>() {
        @Override
        protected EnergySignApi create() {
            return RetrofitClient.createApi(EnergySignApi.class);
        }
    };

    /**
     * Private so the class is used only through the static getApi.
     */
    private EnergySignApiManager() {
    }

    public static EnergySignApi getApi() {
        return apiSingleton.get();
    }
}
