package com.ralrarix.motorfans.modules.account;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoint definitions. The "mobile" field must carry the AES-encrypted phone number, not
 * the plain digits; the bind dialog encrypts it before calling.
 */
public interface AccountApi {


    /**
     * 发送验证码
     * 说明：传加密后的手机号
     * @param phone 手机号
     * @return Result<String>
     */
    @FormUrlEncoded
    @POST("uic/mobile/requestCode")
    Flowable<Result<String>> sendVerifyCode(@Field("mobile") String phone);


    /**
     * 登录
     * 说明：传加密后的手机号和验证码
     * @param phone 手机号
     * @param code  验证码
     * @return Result<UserInfoEntity>
     */
    @FormUrlEncoded
    @POST("uic/mobile/login")
    Flowable<Result<UserInfoEntity>> loginViaPhoneCode(@Field("mobile") String phone, @Field("code") String code);

    /**
     * 账号密码登录
     * @param account 用户名
     * @param code  密码
     * @return Result<UserInfoEntity>
     */
    @FormUrlEncoded
    @POST("uic/account/loginNormal")
    Flowable<Result<UserInfoEntity>> loginViaAccountPwd(@Field("username") String account, @Field("password") String code);

    /**
     * 绑定手机号
     * @param phone 手机号(加密)
     * @param code  验证码
     * @param uid 用户id
     * @return Result<UserInfoEntity>
     */
    @FormUrlEncoded
    @POST("uic/mobile/setupMobile")
    Flowable<Result<UserInfoEntity>> bindPhoneToAccount(@Field("mobile") String phone, @Field("code") String code,@Field("uid") int uid);



    /**
	 *  第三方登录后，绑定手机号
	 * @param phone 手机号(加密)
	 * @param code  验证码
	 * @param uid 用户id
	 * @param type type
	 * @return Result<UserInfoEntity>
	 */
    @FormUrlEncoded
    @POST("uic/mobile/thirdPartyNextMobile")
    Flowable<Result<UserInfoEntity>> bindPhoneToWxTmpAccount(@Field("mobile") String phone, @Field("code") String code,@Field("uid") int uid,@Field("type") int type);


    /**
     * Holds one lazily created Retrofit proxy for AccountApi. The private constructor stops anyone
     * from creating instances.
     */
    class Manager {

        /**
         * create() runs only on the first get(). Later calls reuse the same proxy.
         */
        private final static Singleton<AccountApi> apiSingleton = new Singleton<AccountApi>() {
            @Override
            protected AccountApi create() {
                return createApi();
            }

            protected AccountApi createApi() {
                return RetrofitClient.createApi(AccountApi.class);
            }
        };

        private Manager() {
        }

        public static AccountApi getApi() {
            return apiSingleton.get();
        }
    }
}
