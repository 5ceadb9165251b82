/*
 * Declares the Retrofit call that pages through a user's visitors, with a lazily built shared
 * instance to call it through. The presenter calls it with a page number, a page size and the
 * dateline of the last visitor already shown.
 */
package com.ralrarix.motorfans.modules.mine.guest;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.mine.guest.bean.GuestBeanComplex;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Each call returns one page; uid, page, rows and dateline all go out as query parameters.
 */
interface GuestHistoryApi {

    /**
     * 访客记录，按时间倒序分页
     *
     * @param dateline the dateline of the last visitor already shown, null for the first page
     */
    @GET("uic/visitor/history")
    Flowable<Result<List<GuestBeanComplex>>> getGuestHistory(@Query("uid") int uid, @Query("page") int page,
                                                            @Query("rows") int rows, @Query("dateline") String dateline);

    /**
     * get() hands back the instance that create() builds once with RetrofitClient.
     */
    class Factory {
        private static final Singleton<GuestHistoryApi> singleton = new Singleton<GuestHistoryApi>() {
            @Override
            protected GuestHistoryApi create() {
                return RetrofitClient.createApi(GuestHistoryApi.class);
            }
        };

        static GuestHistoryApi getInstance() {
            return singleton.get();
        }
    }
}
