/*
 * Declares two form-encoded POST calls: one binds a WeChat account to a user id with an
 * authorization code, and one unbinds it by union id. ApiManager builds the Retrofit
 * implementation through RetrofitClient once, inside a Singleton, and hands that same instance to
 * each caller.
 */
package com.ralrarix.motorfans.modules.mine.security;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

interface Api {

    /**
     * 绑定微信：the code of WeChat's authorization; answers the user with his new wechat.
     */
    @FormUrlEncoded
    @POST("uic/account/bindWechat")
    Flowable<Result<UserInfoEntity>> bindWeChatAccount(@Field("uid") int uid, @Field("code") String code);

    /**
     * 解绑微信
     */
    @FormUrlEncoded
    @POST("uic/account/unbindWechat")
    Flowable<Result<String>> unbindWeChatAccount(@Field("uid") int uid, @Field("unionId") String unionId);

    class ApiManager {
        private static final Singleton<Api> singleton = new Singleton<Api>() {
            @Override
            protected Api create() {
                return RetrofitClient.createApi(Api.class);
            }
        };

        /**
         * Package-private like the interface, so only this package reaches the calls.
         */
        static Api getApi() {
            return singleton.get();
        }
    }
}
