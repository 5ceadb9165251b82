/*
 * Declares the Retrofit endpoints for notification and private-message lists, deleting them,
 * marking messages read, and fetching unread-cue flags, each returning a Flowable of a Result
 * wrapper. GET calls pass their arguments as query parameters, and the form-encoded POSTs send
 * theirs as fields. Factory holds a Singleton whose create() builds the proxy through
 * RetrofitClient.createApi, and getInstance returns singleton.get().
 */
package com.ralrarix.motorfans.message;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.message.entity.MessageChatEntityItem;
import com.ralrarix.motorfans.message.entity.MessageInformCueEntity;
import com.ralrarix.motorfans.message.entity.MessageNotifyEntity;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MotorMessageApi {

    /**
     * String codes sent as the type parameter of getNewsNotifyList, as its doc lists: 1
     * notifications, 2 likes, 3 follows.
     */
    @interface NotifyType {
        String TYPE_NOTIFY = "1"; // 通知
        String TYPE_PRAISE = "2"; // 赞
        String TYPE_FOLLOW = "3"; // 关注
    }

    class Factory {

        private static final Singleton<MotorMessageApi> singleton = new Singleton<MotorMessageApi>() {
            @Override
            protected MotorMessageApi create() {
                return createApi();
            }

            // create() delegates straight to this method to build the Retrofit proxy for this
            // interface.
            protected MotorMessageApi createApi() {
                return RetrofitClient.createApi(MotorMessageApi.class);
            }
        };

        public static MotorMessageApi getInstance() {
            return singleton.get();
        }
    }

    /**
     * 获取通知列表
     *
     * @param type 1-通知;2-赞;3-关注
     */
    @GET("uic/message/user/list")
    Flowable<Result<List<MessageNotifyEntity>>> getNewsNotifyList(@Query("page") int page, @Query("uid") String uid, @Query("type") String type);

    /**
     * 获取私信列表
     */
    @GET("uic/pms/list")
    Flowable<Result<List<MessageChatEntityItem>>> getNewsPMSList(@Query("page") int page, @Query("uid") String uid);

    /**
     * 删除消息
     */
    @FormUrlEncoded
    @POST("uic/message/deleteMsg")
    Flowable<Result<String>> httpDeleteMessage(@Field("uid") String uid, @Field("ids") String ids);

    /**
     * 删除私信
     */
    @FormUrlEncoded
    @POST("uic/pms/delete")
    Flowable<Result<String>> httpDeletePms(@Field("uid") String uid, @Field("json") String json);


    /**
     * 根据不同消息类型将消息更新为已读
     */
    @FormUrlEncoded
    @POST("uic/message/readAllMsg")
    Flowable<Result<String>> httpAllMsgRead(@Field("uid") String uid, @Field("type") String type);

    /**
     * 获取红点情况字段
     */
    @GET("uic/message/informCue")
    Flowable<Result<MessageInformCueEntity>> httpInformCue(@Query("uid") String uid);


    /**
     * Form-encoded POST of uid and a hasRead string to the status endpoint; the response body is a
     * plain string.
     */
    @FormUrlEncoded
    @POST("uic/message/updateStatus")
    Flowable<Result<String>> httpPublisHasRead(@Field("uid") String uid, @Field("hasRead") String hasRead);

}
