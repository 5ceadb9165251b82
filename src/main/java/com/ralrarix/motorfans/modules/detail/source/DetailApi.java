/*
 * Declares the Retrofit endpoints behind the detail screens: loading an essay, its
 * recommendations, comments and image sets, plus follow, praise, delete and comment actions. Each
 * method returns an RxJava Flowable wrapping a Result of the parsed body, and no request is sent
 * until something subscribes. The action value in each path selects the server operation, so two
 * methods can share a path and differ only in how the response is parsed.
 */
package com.ralrarix.motorfans.modules.detail.source;

import com.zenderen.android.http.Result;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.entity.base.ItemEntity2;
import com.ralrarix.motorfans.modules.detail.bean.AllImagesDto;
import com.ralrarix.motorfans.modules.detail.bean.ArticleDetailBean;
import com.ralrarix.motorfans.modules.detail.voImpl.CommentVoImpl;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface DetailApi {


    @GET("forum/public/businessEssayController.do?action=22004")
    Flowable<Result<ArticleDetailBean>> queryDetail(@QueryMap Map<String, Long> params);

    //推荐的内容
    @GET("forum/public/labelController.do?action=20112v4")
    Flowable<Result<List<ItemEntity>>> queryRecommendation(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * This sends the same request as queryRecommendation; only the item type the response list is
     * parsed into differs. Both use encoded = true, so map keys and values go out without
     * percent-encoding.
     */
    @GET("forum/public/labelController.do?action=20112v4")
    Flowable<Result<List<ItemEntity2>>> queryRecommendation2(@QueryMap(encoded = true) Map<String, String> params);

    @GET("forum/public/motorpostController.do?action=20022v2")
    Flowable<Result<List<CommentVoImpl>>> queryCommentList(@QueryMap Map<String, String> params);

    @GET("forum/public/motorpostController.do?action=20030")
    Flowable<Result<List<CommentVoImpl>>> queryHotCommentList(@QueryMap Map<String, Long> params);

    /**
     * This has the same path and parameter type as queryCommentList, so only the params a caller
     * passes can make the two requests differ.
     */
    @GET("forum/public/motorpostController.do?action=20022v2")
    Flowable<Result<List<CommentVoImpl>>> queryLatestCommentList(@QueryMap Map<String, String> params);

    //==================================================
    @FormUrlEncoded
    @POST("uic/follow/follow")
    Flowable<Result<Integer>> followSomeone(@Field("followuid") long followUid, @Field("uid") long uid);

    /**
     * Like the follow call above, both ids go in a form-encoded POST body rather than the query
     * string.
     */
    @FormUrlEncoded
    @POST("uic/follow/unfollow")
    Flowable<Result<Void>> unfollowSomeone(@Field("followuid") long followUid, @Field("uid") long uid);

    @FormUrlEncoded
    @POST("forum/public/motorthreadController.do?action=20069v2")
    Flowable<Result<String>> praise(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("forum/public/businessEssayController.do?action=22003")
    Flowable<Result<String>> deletePost(@FieldMap Map<String, Long> params);

    @FormUrlEncoded
    @POST("forum/public/motorpostController.do?action=20025")
    Flowable<Result<Void>> deleteComment(@Field("id") int id, @Field("autherid") int authorId);

    @FormUrlEncoded
    @POST("forum/public/motorpostController.do?action=20023v2")
    Flowable<Result<CommentVoImpl>> addComment(@FieldMap Map<String, String> params);

    /**
     * A null authorId leaves the autherid parameter out of the URL, while essayId is a primitive
     * and is always sent.
     */
    @GET("forum/public/businessEssayController.do?action=22012")
    Flowable<Result<AllImagesDto>> queryAllImages(@Query("id") int essayId, @Query("autherid") Long authorId);

    @GET("forum/public/businessEssayController.do?action=22019")
    Flowable<Result<List<AllImagesDto>>> fetchRecommendDatas(@QueryMap Map<String, String> params);

}
