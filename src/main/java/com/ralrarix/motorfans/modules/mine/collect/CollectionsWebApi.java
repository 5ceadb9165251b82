/*
 * Declares the Retrofit endpoints for a user's collected posts and collected vehicle models. Each
 * returns a Flowable of a Result wrapping one page of items. Factory hands out the instance held
 * by a Singleton whose create method builds it through RetrofitClient.
 */
package com.ralrarix.motorfans.modules.mine.collect;

import android.support.annotation.IntRange;

import com.zenderen.android.http.ApiParam;
import com.zenderen.android.http.ParamState;
import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorModelEntity;
import com.ralrarix.motorfans.modules.mine.collect.bean.CollectionDto;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CollectionsWebApi {
    @GET("forum/public/motorotherController.do?action=20084")
    Flowable<Result<List<CollectionDto>>>
    fetchCollectedEssay(@ApiParam(state = ParamState.Necessary) @Query("autherid") int userId,
                        @ApiParam(state = ParamState.Necessary) @IntRange(from = 1) @Query("page") int page,
                        @ApiParam(state = ParamState.Necessary) @IntRange(from = 1) @Query("limit") int pageSize,
                        @ApiParam(state = ParamState.Necessary) @Query("type") String type);

    /**
     * The page size goes in rows here, not limit, and lastFavId is the only parameter not marked
     * as necessary.
     */
    @GET("carport/favorite/v2/user/goods/list")
    Flowable<Result<List<MotorModelEntity>>>
    fetchCollectedCars(@ApiParam(state = ParamState.Necessary) @Query("autherid") int userId,
                       @ApiParam(state = ParamState.Necessary) @IntRange(from = 1) @Query("page") int page,
                       @ApiParam(state = ParamState.Necessary) @IntRange(from = 1) @Query("rows") int pageSize,
                       @Query("lastFavId") String lastFavId);

    class Factory {
        private static final Singleton<CollectionsWebApi> singleton = new Singleton<CollectionsWebApi>() {
            @Override
            protected CollectionsWebApi create() {
                return createApi();
            }

            // create delegates here, so this is the only place where the Retrofit instance is
            // built.
            protected CollectionsWebApi createApi() {
                return RetrofitClient.createApi(CollectionsWebApi.class);
            }
        };

        public static CollectionsWebApi getInstance() {
            return singleton.get();
        }
    }
}
