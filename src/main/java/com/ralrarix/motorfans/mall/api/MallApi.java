package com.ralrarix.motorfans.mall.api;

import com.zenderen.android.http.Result;
import com.ralrarix.motorfans.mall.bean.YouZanTokenBean;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 有赞商城的 token
 */
public interface MallApi {

    /**
     * 已登录用户的有赞 token
     */
    @FormUrlEncoded
    @POST("mall/youzan/login")
    Flowable<Result<YouZanTokenBean>> youZanLogin(@Field("uid") String uid);

    /**
     * 游客的有赞 token
     */
    @POST("mall/youzan/initToken")
    Flowable<Result<YouZanTokenBean>> postGuestToken();
}
