/*
 * Glide fetcher that turns a video thumbnail model into an image stream using up to two blocking
 * HTTP GETs on Glide's background thread. The first is a video info request whose JSON gives the
 * large thumbnail URL; the second fetches the image itself. The resolved URL is written back onto
 * the model, so a later load of the same cached model skips the first request. cancel sets a flag
 * that is checked before each request and cancels whichever call exists. cleanup closes the stream
 * that was handed to the callback.
 */
package com.ralrarix.motorfans.modules.global.glide;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.google.gson.JsonSyntaxException;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.YoukuThumbEntity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class YoukuThumbnailFetcher implements DataFetcher<InputStream> {

    private final YoukuThumbnail thumbnail;
    private InputStream stream;
    /**
     * Volatile because cancel writes it and loadData reads it, possibly on different threads.
     */
    private volatile boolean canceled;

    private Call infoCall;
    private Call streamCall;
    /**
     * Holds the cause of the last openStream failure, which loadData passes to onLoadFailed.
     */
    private IOException openError;


    public YoukuThumbnailFetcher(YoukuThumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }


    /**
     * Returns null when the request or its JSON parsing fails, including the IOException thrown
     * when cancel aborts the call.
     */
    private String fetchCoverThumbUrl() {
        this.infoCall = getYouKuThumbByVideoId(thumbnail.getVideoId());
        try {
            // 解析返回的数据，取出大图缩略图地址。
            String responseStr = infoCall.execute().body().string();
            YoukuThumbEntity responseYoukuThumbEntity =
                    Utility.getGson().fromJson(responseStr, YoukuThumbEntity.class);

            return responseYoukuThumbEntity.getBigThumbnail();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * buildUrl appends these values as query parameters. Because they sit in a HashMap, their
     * order in the URL is unspecified.
     */
    public Call getYouKuThumbByVideoId(String videoId) {
        Map<String, String> map = new HashMap<>();
        map.put("video_id", videoId);
        map.put("client_id", "YOUR_YOUKU_CLIENT_ID");
        map.put("qq-pf-to", "pcqq.group");
        return newCall2("https://api.youku.com/videos/show.json", map);
    }


    /**
     * Returns null on IOException or an error status; the cause is kept in openError.
     */
    private InputStream openStream(String thumbUrl) {
        // On success the body is left open and the stream is closed later in cleanup. On an error
        // status the body is closed first; a 404, for instance, records "Request failed with code
        // 404".
        streamCall = newCall2(thumbUrl, null);
        try {
            Response response = streamCall.execute();
            if (!response.isSuccessful()) {
                response.body().close();
                openError = new IOException("Request failed with code " + response.code());
                return null;
            }
            return response.body().byteStream();
        } catch (IOException e) {
            openError = e;
            return null;
        }
    }

    /**
     * 获取Call
     */
    private Call newCall2(String url, Map<String, String> params) {
        String realUrl = buildUrl(url, params);
        Request request = new Request.Builder()
                .url(realUrl)
                .get()
                .build();
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
    }


    /**
     * 直接生成 url
     */
    private String buildUrl(String url, Map<String, String> params) {
        // appendQueryParameter encodes each value. For example, a base of /show.json with
        // video_id=v1 becomes /show.json?video_id=v1.
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (String key : params.keySet()) {
            builder.appendQueryParameter(key, params.get(key));
        }
        return builder.build().toString();
    }


    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {

        String imageUrl = thumbnail.getCoverThumbUrl();

        if (imageUrl == null) {
            if (canceled) {
                callback.onLoadFailed(new Exception("canceled"));
                return;
            }

            imageUrl = fetchCoverThumbUrl();
            if (imageUrl == null) {
                callback.onLoadFailed(new Exception("cannot get target thumbnail url"));
                return;
            }

            thumbnail.setCoverThumbUrl(imageUrl);
        }

        // Checked again because cancel may have arrived while the info request was running.
        if (canceled) {
            callback.onLoadFailed(new Exception("canceled"));
            return;
        }


        this.stream = openStream(imageUrl);
        if (stream == null) {
            callback.onLoadFailed(openError);
            return;
        }
        callback.onDataReady(stream);
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // Ignored
            } finally {
                stream = null;
            }
        }
    }

    @Override
    public void cancel() {
        canceled = true;

        if (infoCall != null) {
            infoCall.cancel();
        }
        if (streamCall != null) {
            streamCall.cancel();
        }

    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
