/*
 * Retrofit service for the condition filter. It offers a paged list call and a total-count call,
 * and both take a map of parameter name to MultiValue, the form that BaseConditionApiHelper
 * produces. Factory gives out a single shared instance.
 */
package com.ralrarix.motorfans.modules.carbarn.pick;

import com.zenderen.android.http.ApiParam;
import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.MotorCandidateVOImpl;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface MotorFilterApi {
    @GET("carport/goods/v3/search/term/list")
    Flowable<Result<List<MotorCandidateVOImpl>>> filterMotorByConditions(@QueryMap Map<String, ApiParam.MultiValue> param);

    /**
     * The fixed searchType=0 query is sent together with the entries from the map, and the total
     * comes back as a string.
     */
    @GET("carport/goods/v3/search/term/total?searchType=0")
    Flowable<Result<String>> countMotorByConditions(@QueryMap Map<String, ApiParam.MultiValue> param);

    class Factory {
        /**
         * getInstance returns the instance held by this Singleton, which create() builds through
         * RetrofitClient.createApi.
         */
        private static final Singleton<MotorFilterApi> instance = new Singleton<MotorFilterApi>() {
            @Override protected MotorFilterApi create() {
                return createService();
            }

            protected MotorFilterApi createService() {
                return RetrofitClient.createApi(MotorFilterApi.class);
            }
        };

        public static MotorFilterApi getInstance() {
            return Factory.instance.get();
        }
    }
}
