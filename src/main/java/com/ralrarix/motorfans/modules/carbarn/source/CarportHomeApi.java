package com.ralrarix.motorfans.modules.carbarn.source;

import com.zenderen.android.http.Result;
import com.ralrarix.motorfans.entity.base.BrandEntity;
import com.ralrarix.motorfans.modules.carbarn.bean.CollectedMotorBean;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;
import com.ralrarix.motorfans.modules.carbarn.home.vh.MotorCardVO;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 车库首页
 */
public interface CarportHomeApi {

    /**
     * 全部品牌(存入本地数据库，供选品牌使用)
     */
    @GET("carport/brand/list")
    Flowable<Result<List<CarBrand>>> queryAllBrandsForDb();

    /**
     * 全部品牌(车库首页按字母分组)
     */
    @GET("carport/brand/v2/list")
    Flowable<Result<List<BrandEntity>>> queryAllBrands2();

    /**
     * 热门品牌：一份静态配置文件，内容是品牌数组本身
     */
    @GET
    Flowable<List<BrandEntity>> queryHotBrand(@Url String url);

    /**
     * 我关注的车辆
     */
    @GET("carport/favorite/user/goods/simple/list")
    Flowable<Result<List<CollectedMotorBean>>> queryMyCollections(@Query("page") int page,
                                                                  @Query("type") int type);

    /**
     * 推荐车型
     */
    @GET("carport/goods/v2/index/recommend/list")
    Flowable<Result<List<MotorCardVO>>> queryRecommendation(@Query("page") int page);

    /**
     * 可选车型的总数(不带筛选条件)
     */
    @GET("carport/goods/v3/search/term/total?searchType=0")
    Flowable<Result<String>> queryCount();
}
