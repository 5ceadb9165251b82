/*
 * Lazily builds one shared Retrofit instance and creates API proxies from it. The first createApi
 * call builds the OkHttp client with 15-second timeouts. It adds the header interceptor, then the
 * host interceptor, and a body-level logger only in debuggable builds, then wires in Gson parsing
 * and the error-handling Rx call adapter.
 */
package com.zenderen.android.http;

import com.zenderen.android.http.api.AppApi;
import com.zenderen.android.util.AppUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建 Retrofit 接口：共用一个 OkHttpClient（公共请求头与签名、接口地址设置），
 * 以 {@link AppApi#BASE_URL} 为基地址，Gson 解析，RxJava2 Flowable 返回
 */
public class RetrofitClient {
    private static final int TIMEOUT_SECONDS = 15;

    /**
     * Volatile, so the double-checked lock in getRetrofit hands a fully built instance to other
     * threads.
     */
    private static volatile Retrofit retrofit;

    private RetrofitClient() {
    }

    public static <T> T createApi(Class<T> clazz) {
        return getRetrofit().create(clazz);
    }

    private static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (RetrofitClient.class) {
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(AppApi.BASE_URL)
                            .client(buildClient())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }

    private static OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new CommonHeaderInterceptor())
                .addInterceptor(ApiHostInterceptor.INSTANCE);
        if (AppUtil.isDebuggable()) {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logInterceptor);
        }
        return builder.build();
    }
}
