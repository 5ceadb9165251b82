/*
 * Holds a separate Retrofit service for file downloads. ApiManager.getApi() returns the instance
 * kept by a Singleton wrapper, whose create hook builds it.
 */
package com.zenderen.android.http.api;

import com.zenderen.android.http.ApiHostInterceptor;
import com.zenderen.android.http.StringConverterFactory;
import com.zenderen.android.util.Singleton;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {

    class ApiManager {
        private static final Singleton<DownloadApi>
                api = new Singleton<DownloadApi>() {
            @Override
            protected DownloadApi create() {
                StringConverterFactory stringConverterFactory =
                        new StringConverterFactory();
                // Retrofit tries converter factories in the order they are added, so
                // StringConverterFactory gets the first chance before Gson. No call adapter
                // factory is added, so only Call return types work on this service.
                return new Retrofit.Builder()
                        .baseUrl(AppApi.BASE_URL)
                        .client(new OkHttpClient.Builder().addInterceptor(ApiHostInterceptor.INSTANCE).build())
                        .addConverterFactory(stringConverterFactory)
                        .addConverterFactory(GsonConverterFactory.create(new Gson()))
                        .build()
                        .create(DownloadApi.class);
            }
        };

        private ApiManager() {

        }

        public static DownloadApi getApi() {
            return api.get();
        }
    }

    @Streaming @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
