/*
 * Declares the brand page's HTTP calls as a Retrofit interface, each returning an RxJava Flowable
 * of a Result wrapper. Factory keeps one shared implementation in a Singleton whose create step
 * asks RetrofitClient to build it, so callers reach the endpoints through Factory.getInstance().
 */
package com.ralrarix.motorfans.modules.carbarn.brand;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.carbarn.brand.bean.BrandInfo;
import com.ralrarix.motorfans.modules.carbarn.brand.bean.RecommendMotorVOImpl;
import com.ralrarix.motorfans.modules.carbarn.brand.bean.RelatedBrandVoImpl;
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

interface BrandWebApi {

    /**
     * type=2 is fixed in the path string, so every detail request sends it.
     */
    @GET("carport/brand/{brandId}/detail?type=2")
    Flowable<Result<BrandInfo>> getBrandDetail(@Path("brandId") int brandId);

    /**
     * Each map entry becomes a query parameter, and Retrofit rejects null keys or values, so the
     * map must hold no nulls.
     */
    @GET("carport/goods/v4/brand/{brandId}")
    Flowable<Result<List<MotorInfoVoImpl>>> getBrandMotors(
            @Path("brandId") int brandId,
            @QueryMap Map<String, String> queryNotEmpty);

    @GET("carport/goods/v2/recommend/list/{brandId}")
    Flowable<Result<List<RecommendMotorVOImpl>>> getRecommendMotors(@Path("brandId") int brandId);

    /**
     * The read and remove favorite calls fix type=brand_detail in the URL and send the author id
     * as the autherid query parameter. addFavorite instead sends autherid and a caller-chosen type
     * as form fields.
     */
    @GET("carport/favorite/user/{businessId}?type=brand_detail")
    Flowable<Result<Void>> getFavoriteStatus(@Path("businessId") int businessId,
                                             @Query("autherid") int authorId);

    @FormUrlEncoded
    @POST("carport/favorite/v2/user/{businessId}")
    Flowable<Result<Void>> addFavorite(@Path("businessId") int businessId,
                                       @Field("autherid") int authorId,
                                       @Field("type") String type);


    @DELETE("carport/favorite/user/{businessId}?type=brand_detail")
    Flowable<Result<Void>> removeFavorite(@Path("businessId") int businessId,
                                          @Query("autherid") int authorId);

    /**
     * rows=7 is fixed, so the request always asks for seven related brands.
     */
    @GET("carport/brand/rel/{brandId}?rows=7")
    Flowable<Result<List<RelatedBrandVoImpl>>> getRelatedBrands(@Path("brandId") int brandId);

    class Factory {

        private static final Singleton<BrandWebApi> instance = new Singleton<BrandWebApi>() {
            @Override
            protected BrandWebApi create() {
                return createApi();
            }

            protected BrandWebApi createApi() {
                return RetrofitClient.createApi(BrandWebApi.class);
            }
        };
        public static BrandWebApi getInstance() {
            return instance.get();
        }
    }
}
