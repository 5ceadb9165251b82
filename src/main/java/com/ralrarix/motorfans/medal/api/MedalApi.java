/*
 * Declares the two Retrofit GET calls of the medal screen. Both are keyed by the uid query
 * parameter and return a Flowable that emits the server's Result wrapper around the parsed body.
 */
package com.ralrarix.motorfans.medal.api;

import com.zenderen.android.http.Result;
import com.ralrarix.motorfans.medal.vo.MedalEntity;
import com.ralrarix.motorfans.medal.vo.RankEntity;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MedalApi {

    /**
     * 用户的全部勋章，按 typeId 分组
     */
    @GET("coins/medal/achievement/list")
    Flowable<Result<List<MedalEntity>>> getMedalList(@Query("uid") int uid);

    /**
     * 用户的勋章排名
     */
    @GET("coins/medal/achievement/rank")
    Flowable<Result<RankEntity>> getMedalRank(@Query("uid") int uid);
}
