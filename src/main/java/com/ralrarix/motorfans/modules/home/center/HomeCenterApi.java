/*
 * Declares Retrofit GET calls for the user's riding total, the riding top list and the riders
 * nearby, each answering a Flowable of a Result. The nearby call takes its query from a map, so
 * the caller chooses the keys. Factory keeps one implementation behind a Singleton, so every
 * getInstance() caller shares the proxy that RetrofitClient builds.
 */
package com.ralrarix.motorfans.modules.home.center;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.home.center.bean.NearByRidingEntity;
import com.ralrarix.motorfans.modules.home.center.bean.RidingDetailEntity;
import com.ralrarix.motorfans.modules.home.center.bean.RidingListEntity;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Riding endpoints of the home centre: the user's riding summary, the riding ranking and the
 * riders nearby. Get an instance through Factory.getInstance().
 */
public interface HomeCenterApi {

    /**
     * 用户骑行汇总
     */
    @GET("carport/lbs/trace/user/total/new")
    Flowable<Result<RidingDetailEntity>> getRidingDetail(@Query("autherid") int userId);

    /**
     * 骑行排行榜（周、月、总）
     */
    @GET("carport/lbs/trace/top/list")
    Flowable<Result<RidingListEntity>> getTraceTopList();

    /**
     * 附近的骑友
     */
    @GET("uic/location/nearby/list")
    Flowable<Result<NearByRidingEntity>> getNearByRidingUserList(@QueryMap Map<String, String> options);

    class Factory {
        private final static Singleton<HomeCenterApi> singleton = new Singleton<HomeCenterApi>() {
            @Override
            protected HomeCenterApi create() {
                // createApi builds the proxy from this interface's annotations.
                return RetrofitClient.createApi(HomeCenterApi.class);
            }
        };

        public static HomeCenterApi getInstance() {
            // The instance returned is the one the Singleton holds, not a new proxy per call.
            return singleton.get();
        }
    }
}
