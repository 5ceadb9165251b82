/*
 * Declares the Retrofit endpoint that posts CTR statistics as one form field. Factory builds a
 * single shared proxy for it and hands that proxy out.
 */
package com.ralrarix.motorfans.data.ctr;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CtrApi {

    /**
     * The serialized records are sent in the form field named params. The result is typed with
     * Void, so no payload is read back.
     */
    @POST("forum/public/statisticsController.do?action=21001")
    @FormUrlEncoded
    Flowable<Result<Void>> updateCtr(@Field("params") String realityList);

    class Factory {
        /**
         * create delegates to createCtrApi, which builds the proxy with RetrofitClient.
         * getInstance reads it through this holder.
         */
        private final static Singleton<CtrApi> ctrApiSingleton = new Singleton<CtrApi>() {
            @Override
            protected CtrApi create() {
                return createCtrApi();
            }

            protected CtrApi createCtrApi() {
                return RetrofitClient.createApi(CtrApi.class);
            }
        };

        public static CtrApi getInstance() {
            return ctrApiSingleton.get();
        }
    }
}
