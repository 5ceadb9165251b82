/*
 * Declares a Retrofit endpoint that posts a video and its cover as two multipart parts, with the
 * signature as a query parameter. The result comes back as an RxJava Flowable of a Result holding
 * the uploaded video.
 */
package com.ralrarix.motorfans.ugc.upload;

import com.google.gson.annotations.SerializedName;
import com.zenderen.android.http.Result;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Video upload: the video and its cover in one multipart request, authorised by the signature.
 */
interface VideoUploadApi {

    @Multipart
    @POST("forum/public/upload/video.do")
    Flowable<Result<UploadedVideo>> uploadVideo(@Query("signature") String signature,
                                                @Part MultipartBody.Part video,
                                                @Part MultipartBody.Part cover);

    /**
     * Gson fills these fields from the matching keys in the response body.
     */
    class UploadedVideo {
        @SerializedName("videoId")
        String videoId;
        @SerializedName("videoURL")
        String videoURL;
        @SerializedName("coverURL")
        String coverURL;
    }
}
