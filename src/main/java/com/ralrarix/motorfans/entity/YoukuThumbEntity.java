/*
 * The cover image addresses of a Youku video, read by Gson.
 */
package com.ralrarix.motorfans.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 优酷视频的封面信息
 */
public class YoukuThumbEntity {

    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("bigThumbnail")
    private String bigThumbnail;

    /**
     * Prefers the big cover and falls back to the small one when the big one is null; returns null
     * when both are missing.
     */
    public String getBigThumbnail() {
        return bigThumbnail != null ? bigThumbnail : thumbnail;
    }
}
