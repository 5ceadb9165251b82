/*
 * Holds the JSON fields of one reply, mapped by Gson through the SerializedName keys; the reply
 * list item extends it and exposes these fields through view interfaces.
 */
package com.ralrarix.motorfans.modules.qa.detail.bean;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.BannerDtoEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;

import java.util.List;

/**
 * Package-private so only classes in this package, such as the reply list item, can extend it.
 */
class ReplyBaseVO {

    @SerializedName("id")
    public String id;


    /**
     * Compared against the VideoFlag constants in the reply list item: 0 for no video, 1 for
     * video.
     */
    @SerializedName("videoFlag")
    public int videoFlag;

    /**
     * Kept as a string; the subclass parses it into seconds or a formatted time when asked.
     */
    @SerializedName("duration")
    public String duration;

    @SerializedName("content")
    public String content;

    @SerializedName("imgNum")
    public int imgNum;


    @SerializedName("link")
    public String link;

    @SerializedName("praise")
    public int praise;

    @SerializedName("replycnt")
    public int replycnt;

    @SerializedName("praisecnt")
    public int praisecnt;

    @SerializedName("viewcnt")
    public int viewcnt;

    /**
     * Free-form string stored as received; nothing shown here reads it.
     */
    @SerializedName("bigOrSmall")
    public String bigOrSmall;

    @SerializedName("vodType")
    public String vodType;


    @SerializedName("user")
    public AuthorEntity user;

    @SerializedName("relatedid")
    public String relatedid;

    /**
     * The first image is the one used for the cover, video cover and advertising URLs.
     */
    @SerializedName("images")
    public List<ImageEntity> images;

    @SerializedName("type")
    public String type;

    @SerializedName("bannerDTO")
    public BannerDtoEntity bannerDtoEntity;


    @Override
    public String toString() {
        // Prints the identifying, media and count fields under a "Response" label for logging.
        return "Response{" +
                "duration = '" + duration + '\'' +
                ",images = '" + images + '\'' +
                ",viewcnt = '" + viewcnt + '\'' +
                ",link = '" + link + '\'' +
                ",id = '" + id + '\'' +
                ",videoFlag = '" + videoFlag + '\'' +
                ",type = '" + type + '\'' +
                ",user = '" + user + '\'' +
                ",content = '" + content + '\'' +
                ",imgNum = '" + imgNum + '\'' +
                ",relatedid = '" + relatedid + '\'' +
                ",bigOrSmall = '" + bigOrSmall + '\'' +
                "}";
    }
}
