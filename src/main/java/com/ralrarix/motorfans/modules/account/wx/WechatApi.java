/*
 * Retrofit declarations for WeChat login. Two endpoints on the app's own backend exchange a code
 * or third-party params for a WxAuthResBean, and one creates an account when phone binding is
 * refused. Two more call WeChat's public sns API directly. All return Flowable streams: backend
 * replies are wrapped in Result, while WeChat replies map straight to their beans. Manager hands
 * out a proxy built by RetrofitClient.createApi inside a Singleton holder.
 */
package com.ralrarix.motorfans.modules.account.wx;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.entity.WeChatInfo;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.account.wx.bean.WxAuthResBean;
import com.ralrarix.motorfans.wxapi.WxUserTokenBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Relative paths resolve against the client's base URL. The two absolute api.weixin.qq.com URLs
 * override it, as Retrofit does for full URLs. FormUrlEncoded methods send their Field values as
 * the POST body.
 */
public interface WechatApi {
    @FormUrlEncoded
    @POST("uic/account/wechatAppLogin")
    Flowable<Result<WxAuthResBean>> weChatLogin(@Field("code") String code, @Field("from") int channel);

    /**
     * 获取微信的用户信息
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Flowable<WeChatInfo> getUserInfo(@Query("access_token") String accessToken, @Query("openid") String openid, @Query("lang") String lang);

    /**
     * 调用三方登录接口
     */
    @FormUrlEncoded
    @POST("uic/account/thirdPartyLogin")
    Flowable<Result<WxAuthResBean>> thirdPartyLogin(@FieldMap Map<String, String> params);


    /**
     * 拒绝绑定手机号，然后创建账号
     */
    @FormUrlEncoded
    @POST("uic/account/thirdPartyNonMobile")
    Flowable<Result<UserInfoEntity>> refuseBindPhoneThenCreateAccount(@Field("uid") int uid);

    /**
     * 获取微信的用户Token
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Flowable<WxUserTokenBean> getUserToken(@Query("appid") String appId, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grantType);


    class Manager {
        private static final Singleton<WechatApi> apiHolder = new Singleton<WechatApi>() {
            @Override
            protected WechatApi create() {
                return createWechatApi();
            }

            protected WechatApi createWechatApi() {
                return RetrofitClient.createApi(WechatApi.class);
            }
        };

        /**
         * The private constructor leaves Manager as a static access point only.
         */
        private Manager() {
        }

        public static WechatApi getApi() {
            return apiHolder.get();
        }
    }
}
