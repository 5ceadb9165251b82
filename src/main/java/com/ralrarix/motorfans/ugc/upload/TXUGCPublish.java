/*
 * Sends a video and an optional cover as one multipart request through VideoUploadApi, signed with
 * the publish parameters' signature, and turns the outcome into a TXPublishResult for the
 * listener. The request runs on the io scheduler and its result is handled on the Android main
 * thread. A missing video file is reported synchronously from publishVideo itself. retCode is 0
 * for success, -1 for a missing file and -2 for a server or network failure, and only success
 * fills the video id and URLs.
 */
package com.ralrarix.motorfans.ugc.upload;

import android.content.Context;
import android.text.TextUtils;

import com.zenderen.android.constant.C;
import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.log.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads one video (and its cover) at a time and reports to the listener on the main thread.
 * A missing file or a failed request ends with a non-zero retCode and the reason in descMsg.
 */
public class TXUGCPublish {
    private static final String TAG = "TXUGCPublish";

    private final Context context;
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;

    public TXUGCPublish(Context context) {
        // Keeps the application context rather than the caller's, so a long upload does not hold
        // on to an activity.
        this.context = context.getApplicationContext();
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /**
     * @return 0 when the upload started, -1 when the video file is missing (the listener then gets
     * the failure too)
     */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        // An empty path is treated the same as a file that does not exist.
        final File video = TextUtils.isEmpty(param.videoPath) ? null : new File(param.videoPath);
        if (video == null || !video.exists()) {
            // Reported through the listener before returning, and nothing is sent.
            complete(-1, "视频文件不存在", null);
            return -1;
        }
        File cover = TextUtils.isEmpty(param.coverPath) ? null : new File(param.coverPath);
        MultipartBody.Part videoPart = MultipartBody.Part.createFormData("video", video.getName(),
                RequestBody.create(MediaType.parse("video/mp4"), video));
        // Without an existing cover file the part is still sent as an empty cover field, so the
        // request always has both parts.
        MultipartBody.Part coverPart = (cover != null && cover.exists())
                ? MultipartBody.Part.createFormData("cover", cover.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), cover))
                : MultipartBody.Part.createFormData("cover", "");
        final long total = video.length();

        RetrofitClient.createApi(VideoUploadApi.class)
                .uploadVideo(param.signature, videoPart, coverPart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSubscriber<Result<VideoUploadApi.UploadedVideo>>() {
                    @Override
                    public void onNext(Result<VideoUploadApi.UploadedVideo> result) {
                        // Success needs the response code to equal the shared success string and a
                        // non-null value. Anything else, including a null result, ends as -2 with
                        // the server's msg or a fixed message.
                        if (result != null && TextUtils.equals(C.http.HTTP_SUCCESS_STR, result.code) && result.value != null) {
                            // No partial progress is reported. A successful response reports the
                            // whole length once, for example 5242880 of 5242880 bytes, right
                            // before completion.
                            if (listener != null) listener.onPublishProgress(total, total);
                            complete(0, "", result.value);
                        } else {
                            complete(-2, result == null ? "视频上传失败" : result.msg, null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        L.e(TAG, "upload video failed: " + t);
                        // Network and parsing errors pass the throwable's text as descMsg.
                        complete(-2, t.toString(), null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // A return of 0 only means the request was started; the outcome arrives later through the
        // listener.
        return 0;
    }

    private void complete(int retCode, String desc, VideoUploadApi.UploadedVideo video) {
        // Without a listener every result is dropped, including the -1 case.
        if (listener == null) return;
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = retCode;
        result.descMsg = desc;
        if (video != null) {
            result.videoId = video.videoId;
            result.videoURL = video.videoURL;
            result.coverURL = video.coverURL;
        }
        listener.onPublishComplete(result);
    }
}
