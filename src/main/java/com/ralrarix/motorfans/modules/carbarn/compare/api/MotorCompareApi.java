package com.ralrarix.motorfans.modules.carbarn.compare.api;

import com.zenderen.android.http.Result;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorModelEntity;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 车型对比
 */
public interface MotorCompareApi {

    /**
     * 对比推荐：按已选车型推荐可对比的车型
     *
     * @param ids 已选车型的 goodId，以 "," 分隔
     */
    @GET("carport/goods/compare/v2/recommend/list")
    Flowable<Result<List<MotorModelEntity>>> getCompareRecommendList(@Query("ids") String ids);
}
