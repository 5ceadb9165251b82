/*
 * Declares the Retrofit endpoints behind label pages: query-map GETs for a label's articles,
 * details, groups and vehicles, plus form posts and deletes that add or remove favorites. Every
 * call returns a Flowable wrapping a Result, so callers compose it onto a scheduler and subscribe;
 * the request is sent only on subscription.
 */
package com.ralrarix.motorfans.home.api;

import com.zenderen.android.constant.C;
import com.zenderen.android.http.Result;
import com.zenderen.android.http.api.AppApi;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.home.vovh.LabelEntity;
import com.ralrarix.motorfans.home.vovh.LabelGroupImpl;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVoImpl;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Paths are relative, so they resolve against the base URL of whichever Retrofit instance creates
 * this interface.
 */
public interface LabelApi {
    /**
     * 标签文章列表
     * sortType:说明
     * 1 最新排序
     * 2 热门排序
     */
    @GET("forum/public/labelController.do?action=20117")
    Flowable<Result<List<IndexItemEntity>>> getLabelArticle(@QueryMap Map<String, String> maps);

    /**
     * 标签详情
     * type:说明
     * 1 文章
     * 2 圈子
     * 3 车辆
     */
    @GET("forum/public/labelController.do?action=20118")
    Flowable<Result<LabelEntity>> getLabelDetail(@QueryMap Map<String, String> maps);

    /**
     * The query map supplies every parameter; this vehicle list sits under the carport path rather
     * than the forum controller used by the other label reads.
     */
    @GET("carport/goods/tag/v2/list")
    Flowable<Result<List<MotorInfoVoImpl>>> getLabelMotor(@QueryMap Map<String, String> maps);

    /**
     * 标签圈子
     */
    @GET("forum/public/labelController.do?action=20115")
    Flowable<Result<List<LabelGroupImpl>>> getLabelGroup(@QueryMap Map<String, String> maps);

    /**
     * 收藏或者取消收藏
     */
    @FormUrlEncoded
    @POST("forum/public/motorfavController.do?action=20080")
    Flowable<Result<Void>> addLabelFavorite(@Field("code") @AppApi.CollectState int state,@Field("autherid") int autherid
            , @Field("type") @C.CollectibleTypeParam String type, @Field("relatedid") int relatedid);

    //收藏车辆
    @FormUrlEncoded
    @POST("carport/favorite/v2/user/{goodId}")
    Flowable<Result<Void>> addCarFavorite(@Path("goodId") String goodId, @Field("autherid") int autherid);

    //取消收藏车辆
    @DELETE("carport/favorite/user/{goodId}")
    Flowable<Result<Void>> removeCarFavorite(@Path("goodId") String goodId, @Query("autherid") int autherid);

    /**
     * Adds a brand favorite through the same POST path as addCarFavorite, told apart only by the
     * type form field; removal instead fixes type to brand_detail in the URL query.
     */
    @FormUrlEncoded
    @POST("carport/favorite/v2/user/{businessId}")
    Flowable<Result<Void>> addBrandFavorite(@Path("businessId") int businessId,@Field("autherid") int userId,@Field("type") String type);

    //取消收藏品牌
    @DELETE("carport/favorite/user/{businessId}?type=brand_detail")
    Flowable<Result<Void>> removeBrandFavorite(@Path("businessId") int businessId,@Query("autherid") int userId);

}
