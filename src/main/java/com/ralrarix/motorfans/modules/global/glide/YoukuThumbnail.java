/*
 * Identifies a video thumbnail for Glide by its video id, and also carries the cover image URL
 * once a fetch has resolved it. Only the id takes part in equals, hashCode and the disk cache key,
 * so the URL can be set later without changing the key.
 */
package com.ralrarix.motorfans.modules.global.glide;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bumptech.glide.load.Key;
import com.ralrarix.motorfans.common.utils.Debug;

import java.security.MessageDigest;

public class YoukuThumbnail implements Key {

    private static final String TAG = "YoukuThumbnail";
    private final String videoId;
    private String coverThumbUrl;

    public YoukuThumbnail(String videoId) {
        // A null id is logged and stored as "", so the other methods never see null.
        if (videoId == null) {
            Debug.e(TAG, "videoId is null!check it");
            this.videoId = "";
        } else {
            this.videoId = videoId;
        }
    }


    public String getVideoId() {
        return videoId;
    }


    public String getCoverThumbUrl() {
        return coverThumbUrl;
    }


    public void setCoverThumbUrl(String coverThumbUrl) {
        this.coverThumbUrl = coverThumbUrl;
    }


    @Override
    public int hashCode() {
        return videoId.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        YoukuThumbnail thumbnail = (YoukuThumbnail) o;
        if (TextUtils.isEmpty(this.videoId)) return TextUtils.isEmpty(thumbnail.videoId);
        return this.videoId.equals(thumbnail.videoId);
    }

    @Override
    public String toString() {
        if (!TextUtils.isEmpty(videoId)) return videoId;
        // Reached only for an empty id. Object.toString uses the overridden hashCode, which is 0
        // for "", so every empty-id thumbnail yields the same class-name@0 key.
        return super.toString();
    }
}
