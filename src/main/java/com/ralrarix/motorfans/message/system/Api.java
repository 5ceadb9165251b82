/*
 * Declares the Retrofit endpoint that returns one page of system messages for a user, and exposes
 * one shared instance of it through Factory. A Singleton subclass holds that instance, and its
 * create() builds the proxy with RetrofitClient. Callers reach the service through
 * Factory.getInstance() instead of building their own.
 */
package com.ralrarix.motorfans.message.system;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.message.entity.MessageSystemResultEntity;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Api {
    /**
     * page and uid go out as query parameters. The body arrives wrapped in Result inside a
     * Flowable, so the subscriber picks the threads.
     */
    @GET("uic/message/system/list")
    Flowable<Result<List<MessageSystemResultEntity>>> fetchSystemList(@Query("page") int page, @Query("uid") String uid);

    class Factory {
        private static final Singleton<Api> instance = new Singleton<Api>() {
            @Override
            protected Api create() {
                // create() delegates to createApi(), so only createApi() decides how the proxy is
                // built.
                return createApi();
            }

            protected Api createApi() {
                return RetrofitClient.createApi(Api.class);
            }
        };

        public static Api getInstance() {
            return instance.get();
        }
    }
}
