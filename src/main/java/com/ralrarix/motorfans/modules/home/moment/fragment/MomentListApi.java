/*
 * Declares the Retrofit endpoints for moment lists and likes. Two list methods share one GET path
 * and query map but parse the items into different types. Factory hands out a single lazily built
 * implementation.
 */
package com.ralrarix.motorfans.modules.home.moment.fragment;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.home.bean.MomentEntity;
import com.ralrarix.motorfans.modules.video.list2.vh.DyMiniMomentVoImpl;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Each call returns a Flowable; no request is sent until it is subscribed.
 */
public interface MomentListApi {
    /**
     * 获取moment列表
     */
    @GET("forum/public/businessEssayController.do?action=22005")
    Flowable<Result<List<MomentEntity>>> getNewMomentList(
            @QueryMap Map<String, String> params);
    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("forum/public/motorthreadController.do?action=20069v2")
    Flowable<Result<Object>> publishLike(@FieldMap Map<String, String> params);

    /**
     * 获取moment列表
     */
    @GET("forum/public/businessEssayController.do?action=22005")
    Flowable<Result<List<DyMiniMomentVoImpl>>> getMiniVideoMomentList(
            @QueryMap Map<String, String> params);

    /**
     * The Singleton builds the API on first get() through RetrofitClient, and later calls reuse
     * that instance.
     */
    class Factory {
        // just instance
        private final static Singleton<MomentListApi> apiSingleton =
                new Singleton<MomentListApi>() {
                    @Override
                    protected MomentListApi create() {
                        return createApi();
                    }

                    protected MomentListApi createApi() {
                        return RetrofitClient.createApi(MomentListApi.class);
                    }
                };

        public static MomentListApi getInstance() {
            return apiSingleton.get();
        }
    }
}
