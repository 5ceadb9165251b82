package com.ralrarix.motorfans.edit.api;

import com.zenderen.android.http.Result;
import com.ralrarix.motorfans.edit.po.GeocodeBean;
import com.ralrarix.motorfans.modules.home.moment.bean.ReplayResultEntity;
import com.ralrarix.motorfans.modules.ride.record.bean.NetTraceRecord;

import io.reactivex.Flowable;

import java.util.List;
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
 * 发布用到的接口：上传图片、视频签名、发布/编辑/提问、评论、轨迹列表、逆地理编码
 */
public interface PublishApi {

    /**
     * 上传一张图片，参数（autherid、type、watermark）在query中，返回图片地址
     */
    @Multipart
    @POST("forum/public/upload/file.do")
    Flowable<Result<String>> uploadPicture(@QueryMap Map<String, String> params, @Part MultipartBody.Part file);

    /**
     * 上传视频前获取签名
     */
    @FormUrlEncoded
    @POST("forum/public/upload/videoSignature.do")
    Flowable<Result<String>> getVideoSignature(@Field("autherid") int uid);

    /**
     * 提问
     */
    @FormUrlEncoded
    @POST("forum/public/topicController.do?action=20121")
    Flowable<Result<String>> askPublish(@FieldMap Map<String, String> params);

    /**
     * 新发（动态、文章、回答……），返回内容id
     */
    @FormUrlEncoded
    @POST("forum/public/motorpostController.do?action=20021v2")
    Flowable<Result<String>> commonPublish(@FieldMap Map<String, String> params);

    /**
     * 编辑已发布的内容，返回内容id
     */
    @FormUrlEncoded
    @POST("forum/public/motorpostController.do?action=20022v2")
    Flowable<Result<String>> editPublish(@FieldMap Map<String, String> params);

    /**
     * 评论、回复
     */
    @FormUrlEncoded
    @POST("forum/public/motorpostController.do?action=20023v2")
    Flowable<Result<ReplayResultEntity>> addComment(@FieldMap Map<String, String> params);

    /**
     * 用户已上传的轨迹（分页）
     */
    @GET("carport/lbs/trace/user/list")
    Flowable<Result<List<NetTraceRecord>>> fetchTraceRecord(@Query("uid") int uid,
                                                           @Query("page") int page,
                                                           @Query("rows") int rows);

    /**
     * 高德逆地理编码，location为“经度,纬度”
     */
    @GET("https://restapi.amap.com/v3/geocode/regeo")
    Flowable<GeocodeBean> getGeocode(@Query("key") String key, @Query("location") String location);
}
