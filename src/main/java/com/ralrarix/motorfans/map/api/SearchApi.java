/*
 * Declares the Retrofit endpoints behind the map screens: shop and service-network listing, map
 * point search, uploading the rider's location, nearby-people counts, greetings, collected posts,
 * shop detail, photos and activities, and banners. Every method returns a Flowable that wraps the
 * shared Result envelope, so callers handle success and server errors through that one type. The
 * form-encoded POSTs send their @Field values in the request body. The GET methods put their
 * parameters in the URL.
 */
package com.ralrarix.motorfans.map.api;

import com.zenderen.android.http.Result;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.cars.vo.MotorPhoto;
import com.ralrarix.motorfans.map.vo.MapAgencyVO;
import com.ralrarix.motorfans.map.vo.MapPeopleLargerBean;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.modules.home.vo.AgencyActivityVO2Impl;
import com.ralrarix.motorfans.modules.mine.collect.bean.CollectionDto;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface SearchApi {
    //车服-店铺 地图
    @GET("carport/business/lbs/v2/listServiceNetwork")
    Flowable<Result<MapAgencyVO>> fetchServiceList(@QueryMap Map<String, String> query);

    //搜索点
    @GET("carport/business/lbs/v2/search/list")
    Flowable<Result<MapAgencyVO>> getMapPoint(@QueryMap Map<String, String> query);

    //更新地址
    @FormUrlEncoded
    @POST("carport/lbs/nearby/user/location")
    Flowable<Result<Void>> upLoadLocation(@Field("lat") double lat, @Field("lon") double lon, @Field("autherid") int userId, @Field("status") int type, @Field("isRuning") byte isRuning);

    //getpeoplelarger
    @GET("uic/location/nearby/count")
    Flowable<Result<MapPeopleLargerBean>> getPeopleLargerCount(@QueryMap Map<String, String> query);


    /**
     * 打招呼
     */
    @FormUrlEncoded
    @POST("uic/pms/greet")
    Flowable<Result<Void>> sayHello(
            @Field("uid") String fromId,
            @Field("toid") String toId
    );

    /**
     * 获取帖子集合
     *
     * @param autherid 作者id
     * @param type     类型
     * @param page     页数
     * @param pageCount      数量
     * @return 返回帖子集合
     */
    @GET("forum/public/motorotherController.do?action=20084")
    Flowable<Result<List<CollectionDto>>> getCollectActivityList(
            @Query("autherid") String autherid,
            @Query("type") String type,
            @Query("page") int page,
            @Query("limit") String pageCount
    );

    /**
     * @param lon      经度
     * @param lat      纬度
     */
    @GET("carport/business/lbs/v2/shop/{shopId}")
    Flowable<Result<Agency>> getStoreDetailInfo(
            @Path("shopId") String shopId,
            @Query("autherid") String autherid,
            @Query("lon") String lon,
            @Query("lat") String lat);


    //店铺图片
    @GET("carport/business/lbs/shop/imgs/{id}")
    Flowable<Result<List<MotorPhoto>>> getPhotoList(@Path("id") String motorId, @Query("page") int page, @Query("rows") int rows);

    //头图
    @GET("forum/public/forumController.do?action=20002v2")
    Flowable<Result<List<BannerEntity>>> getBannerList(@QueryMap Map<String, String> query);

    /**
     * 店铺中的活动
     *
     * @param shopId 店铺
     * @param page   第几页
     * @return 活动列表.
     */

    @GET("https://activity.app.example/activity/sign/up/activityInfo/listActivityByShopId")
    Flowable<Result<List<AgencyActivityVO2Impl>>> getStoreActivityList(
            @Query("relatedId") String shopId,
            @Query("page") int page
    );

}
