package com.ralrarix.motorfans.common.ui.share;

import com.zenderen.android.http.Result;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 分享成功后的上报
 */
public interface ShareApi {

    /**
     * @param params essayId、type，登录时还有 autherid
     */
    @FormUrlEncoded
    @POST("forum/public/share/success")
    Flowable<Result<Integer>> shareSuccess(@FieldMap Map<String, String> params);
}
