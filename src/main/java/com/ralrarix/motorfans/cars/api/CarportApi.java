/*
 * Declares the Retrofit HTTP endpoints for the vehicle catalogue: hot and per-brand model lists, a
 * model's details, recommendations and photos, dealers, user praise scores, favourites, comparison
 * configs, new-vehicle lists and special offers. Retrofit generates the implementation, and each
 * method returns a Flowable wrapping the server's Result envelope; the request is made when that
 * Flowable is subscribed. Path placeholders such as {goodId} are filled from the @Path arguments.
 * Every method that sends @Field values is marked @FormUrlEncoded, which Retrofit requires.
 * getNeoMotorList and getFutureMotorList share one path and differ only in their query parameters,
 * and both send no-cache headers so that each page is fetched fresh.
 */
package com.ralrarix.motorfans.cars.api;

import com.zenderen.android.http.ApiParam;
import com.zenderen.android.http.Result;
import com.ralrarix.motorfans.cars.bean.SimpleMotorStyleModelListEntity;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.cars.vo.ImageList;
import com.ralrarix.motorfans.cars.vo.MotorDetailHotTopic;
import com.ralrarix.motorfans.cars.vo.MotorDetailRecommendCar;
import com.ralrarix.motorfans.cars.vo.MotorScore;
import com.ralrarix.motorfans.cars.vo.MotorUserPraise;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorConfigEntity;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.CarDetailEntity;
import com.ralrarix.motorfans.modules.carbarn.detail.bean.MotorSpecialOfferBean;
import com.ralrarix.motorfans.modules.carbarn.neo.bean.NeoMotorExistMonthBean;
import com.ralrarix.motorfans.modules.carbarn.neo.bean.NeoMotorInfo;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVoImpl;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * <p>
 * 车型
 */
public interface CarportApi {
    /**
     * 热门车型
     *
     * @param page  页数
     */
    @GET("carport/goods/v2/index/hot/list")
    Flowable<Result<List<MotorInfoVoImpl>>> getHotMotorList(@Query("page") int page, @Query("rows") int rows, @Query("goodType") String score);


    /**
     * Fetches one page of a brand's models. brandId fills the path segment, while shopId, page and
     * rows go into the query string. Retrofit leaves out a query parameter whose value is null, so
     * a null shopId sends no shopId key at all.
     */
    @GET("carport/goods/v4/brand/{brandId}")
    Flowable<Result<List<MotorInfoVoImpl>>> getMotorListByBrandId(@Path("brandId") int brandId, @Query("shopId") String shopId, @Query("page") int page, @Query("rows") int rows);


    /**
     * 【推荐】一个手的推荐
     */
    @GET("carport/goods/info/v2/like/{goodId}/list")
    Flowable<Result<List<MotorDetailRecommendCar>>> getRecommendList(@Path("goodId") String goodId);


    /**
     * 【获取】车型的基本信息
     *
     * @param goodsId 车型id
     */
    @GET("carport/goods/info/v2/detail/{goodId}")

    Flowable<Result<CarDetailEntity>> getMotorBaseInfo(@Path("goodId") String goodsId, @Query("cityName") String city);


    /**
     * 车型的【私信】的查询
     */
    @GET("forum/public/businessEssayController.do?action=22005")
    Flowable<Result<List<MotionEntity>>> getMoyoushuoList(@QueryMap HashMap<String, String> params);


    /**
     * 【获取/修改】用户的车况评价
     */
    @FormUrlEncoded
    @POST("carport/goods/user/check/{goodId}")
    Flowable<Result<String>> modifyMotorConfig(@Field("autherid") int autherid, @Field("token") String token,
                                               @Field("desc") String desc, @Path("goodId") int goodId);


    /**
     * 【获取】经销商列表
     */
    @GET("carport/business/shop/v3/list")
    Flowable<Result<List<Agency>>> getAgencyList(@QueryMap Map<String, String> params);

    /**
     * 【获取】经销商多张图片列表
     */
    @GET("carport/business/shop/listShopImg")
    Flowable<Result<ArrayList<ImageList>>> getSingleAgencyPhotos(@Query("shopId") int shopId);

    /**
     * 【获取】车型某商家的多张图片列表
     */
    @GET("/carport/goods/v2/imgs/groupByType")
    Flowable<Result<ArrayList<ImageList>>> getSingleMotorPhotos(@QueryMap Map<String, String> params);


    /**
     * 【修改】车型点赞
     */
    @FormUrlEncoded
    @POST("carport/goods/praise/user/score/v2/{goodId}")
    Flowable<Result<Void>> commitUserMotorScore(@Path("goodId") String goodsId, @Field("autherid") String userId, @Field("data") String desc);


    /**
     * 【获取】车型点赞
     */
    @GET("carport/goods/praise/user/score/{goodId}")
    Flowable<Result<List<MotorUserPraise>>> getUserMotorScore(@Path("goodId") String goodsId, @Query("autherid") String userId);


    /**
     * 【获取】车型点赞
     */
    @GET("carport/goods/praise/v1/score/{goodId}")
    Flowable<Result<MotorScore>> getMotorScore(@Path("goodId") String goodsId);


    /**
     * 【车型详情】相关话题
     */
    @GET("forum/public/shortTopicController.do?action=201014")
    Flowable<Result<MotorDetailHotTopic>> queryHotTopicList(@Query("id") Long goodsId, @Query("type") String type);


    /**
     * Reports a comparison to the server's stats endpoint. The string passed as topicIds is sent
     * as the form field ids. The Result carries no payload, so callers can only observe success or
     * failure.
     */
    @FormUrlEncoded
    @POST("carport/goods/compare/v2/up/stats")
    Flowable<Result<Void>> trackMotorCompare(@Field("ids") String topicIds);


    /**
     * 【车型详情】无内容问答
     */
    @GET("forum/public/topicController.do?action=20127")
    Flowable<Result<List<ItemEntity>>> queryQuestionList(
            @Query("id") String topicId,
            @Query("lastPartId") String lastPartId,
            @Query("page") int page,
            @Query("limit") int limit
    );

    /**
     * 关注
     */
    @GET("carport/favorite/user/{goodId}")
    Flowable<Result<Void>> isFavorite(@Path("goodId") String motorId, @Query("autherid") int userId);

    /**
     * # 增加关注
     */
    @POST("carport/favorite/v2/user/{goodId}")
    @FormUrlEncoded
    Flowable<Result<Void>> addFavorite(@Path("goodId") String motorId, @Field("autherid") int userId);

    /**
     * # 移除关注
     */
    @DELETE("carport/favorite/user/{goodId}")
    Flowable<Result<Void>> removeFavorite(@Path("goodId") String motorId, @Query("autherid") int userId);

    /**
     * 车型对比
     * <p>
     * 车型列表-获取所有车型
     */
    @GET("carport/goods/info/v2/car/list")
    Flowable<Result<List<SimpleMotorStyleModelListEntity>>> fetchCarModelListSimple(@ApiParam @Query("goodId") String goodId,
                                                                                    @ApiParam @Query("color") String color);


    /*- 新车 往期 获取头部tag */
    @GET("carport/goods/info/new/list/title")
    Flowable<Result<List<NeoMotorExistMonthBean>>> fetchNeoMotorExistMonth();

    /*- 新车 往期列表 */
    @GET("carport/goods/info/v2/new/list")
    @Headers("Cache-Control: no-cache, no-store, max-age=0, must-revalidate")
    Flowable<Result<List<NeoMotorInfo>>> getNeoMotorList(@Query("page") int page,
                                                         @Query("limit") int limit,
                                                         @Query("beginDate") String beginDate,
                                                         @Query("endDate") String endDate);

    /*- 新车 未来列表 */
    @GET("carport/goods/info/v2/new/list")
    @Headers("Cache-Control: no-cache, no-store, max-age=0, must-revalidate")
    Flowable<Result<List<NeoMotorInfo>>> getFutureMotorList(@Query("page") int page,
                                                            @Query("limit") int limit,
                                                            @Query("salesType") int salesType);


    /**
     * Fetches special offers for a model within an area. publicityType is marked with
     * PublicityType, whose constants are the scope codes the request carries: city 1, province 2,
     * country 3. For example, passing PublicityType.province sends publicityType=2 together with
     * areaName.
     */
    @GET("carport/goods/info/v2/specialOffers")
    Flowable<Result<MotorSpecialOfferBean>> getMotorSpecialOffer(
            @ApiParam @Query("goodsId") String goodsId,
            @ApiParam @Query("areaName") String areaName,
            @ApiParam @PublicityType @Query("publicityType") int publicityType);


    /*- 车型配置 - 车型报价等 Query data */
    @GET("carport/goods/info/v2/compare/list")
    Flowable<Result<List<MotorConfigEntity>>> getMotorConfigs(@Query("ids") String ids);

    /**
     * Annotation that groups the publicityType codes. Its members are implicitly public static
     * final ints, so callers pass them directly as the int argument.
     */
    @interface PublicityType {
        int province = 2;
        int city = 1;
        int country = 3;
    }

}
