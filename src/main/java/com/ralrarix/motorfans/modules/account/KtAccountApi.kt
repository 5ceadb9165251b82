/*
 * Declares the Retrofit endpoint used during login to request a verification code, posting the
 * phone as a form field named mobile. The companion hands out the implementation built by
 * RetrofitClient through a Singleton holder.
 */
package com.ralrarix.motorfans.modules.account

import com.zenderen.android.http.Result
import com.zenderen.android.http.RetrofitClient
import com.zenderen.android.util.Singleton
import io.reactivex.Flowable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 用于 login 操作期间的 api
 */
interface KtAccountApi {
    /**
     * 发送验证码
     *
     * @param phone 要发送的手机号
     * @return RxJava2 对象
     */
    @POST("uic/mobile/requestCode")
    @FormUrlEncoded
    fun sendVerifyCode(@Field("mobile") phone: String): Flowable<Result<String>>

    companion object {
        private val api = object : Singleton<KtAccountApi>() {
            override fun create(): KtAccountApi { return RetrofitClient.createApi(KtAccountApi::class.java) }
        }
        // Returns whatever the holder's get yields; the holder's create builds the instance
        // through RetrofitClient.
        fun getApi(): KtAccountApi = api.get()
    }
}
