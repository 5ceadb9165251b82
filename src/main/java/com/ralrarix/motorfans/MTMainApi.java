/*
 * Declares the main screen's HTTP calls for Retrofit. They cover a form-encoded user-info lookup
 * and nickname change, a multipart avatar upload that sends uid in the query string, and a GET for
 * message status. Each call returns a Flowable of the shared Result wrapper, and Retrofit's RxJava
 * adapter sends the request only when that Flowable is subscribed. The nested Factory creates the
 * implementation inside a Singleton holder and returns it from getInstance.
 */
package com.ralrarix.motorfans;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.home.bean.MessageEntity;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 主页用到的接口：用户信息、修改昵称、上传头像、消息状态
 */
public interface MTMainApi {
    class Factory {
        private static final Singleton<MTMainApi> singleton = new Singleton<MTMainApi>() {
            @Override
            protected MTMainApi create() {
                // Retrofit generates the implementation from this interface's annotations.
                return RetrofitClient.createApi(MTMainApi.class);
            }
        };

        public static MTMainApi getInstance() {
            return singleton.get();
        }
    }

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("uic/info/principal")
    Flowable<Result<UserInfoEntity>> fetchUserInfo(@Field("uid") int uid);

    /**
     * 修改昵称，参数：uid、nickname
     */
    @FormUrlEncoded
    @POST("uic/info/modify")
    Flowable<Result<UserInfoEntity>> modifyNickName(@FieldMap Map<String, String> params);

    /**
     * 上传头像，uid放在query中，返回头像地址
     */
    @Multipart
    @POST("uic/upload/uploadAvatar")
    Flowable<Result<String>> uploadPicture(@QueryMap Map<String, String> params, @Part MultipartBody.Part file);

    /**
     * 获取消息状态
     */
    @GET("uic/message/cueV3")
    Flowable<Result<MessageEntity>> fetchMsgStatue(@Query("uid") String uid);
}
