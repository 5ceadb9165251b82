/*
 * Declares the Retrofit service for favorite lookups and changes and for raw file downloads, and
 * builds BASE_URL from BASE_HOST_NAME. The favorite calls post form fields to one controller path,
 * told apart by its action query value, and return a Result wrapper. CollectState limits the code
 * field to 1 or 0.
 */
package com.zenderen.android.http.api;

import android.support.annotation.IntDef;

import com.zenderen.android.constant.C;
import com.zenderen.android.http.Result;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface AppApi {
    String BASE_HOST_NAME = "appserver.example";
    String BASE_URL = "https://api." + BASE_HOST_NAME + "/";


    @IntDef({CollectState.Collected, CollectState.UnCollected}) public @interface CollectState {
        int Collected = 1;
        int UnCollected = 0;
    }


    /**
     * 根据收藏对象查询是否已经收藏.
     * 请求方式：POST
     * <p>
     * autherid	收藏者id
     * type	收藏对象类型
     * relatedid	收藏对象id
     */
    @FormUrlEncoded @POST("forum/public/motorfavController.do?action=20079")
    Flowable<Result<Integer>> hasFavored(@Field("autherid") int autherid,
                                         @Field("type") @C.CollectibleTypeParam String type,
                                         @Field("relatedid") int relatedid);


    /**
     * 新增收藏对象表记录.
     * 请求方式：POST
     * <p>
     * code	操作类型, 见 {@link CollectState}
     * autherid	收藏者id
     * type	收藏对象类型
     * relatedid	收藏对象id
     */
    @FormUrlEncoded @POST("forum/public/motorfavController.do?action=20080")
    Flowable<Result<Void>> addFavorite(@Field("code") @CollectState int code,
                                       @Field("autherid") int autherid,
                                       @Field("type") @C.CollectibleTypeParam String type,
                                       @Field("relatedid") int relatedid);

    @Streaming @GET
    Flowable<ResponseBody> downloadFile(@Url String url);
}
