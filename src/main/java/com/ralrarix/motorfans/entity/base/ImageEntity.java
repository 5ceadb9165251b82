/*
 * Holds an image's original URL, thumbnail URL and inline content from JSON. getImgUrl falls back
 * to the original URL when no thumbnail is set. The Parcel form carries only the two URLs, so
 * content is null after a Parcel round trip.
 */
package com.ralrarix.motorfans.entity.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 图片类
 */
public class ImageEntity implements Parcelable,Serializable {

    /**
     * Fixed serial id for the Serializable form, which also keeps content.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("imgOrgUrl")
    public String imgOrgUrl;// 原图地址

    @SerializedName("imgUrl")
    public String imgUrl;// 缩略图地址（部分图片可能不存在）

    @SerializedName("content")
    public String content;// 文章中的图文混排

    public String getImgOrgUrl() {
        return imgOrgUrl;
    }

    public void setImgOrgUrl(String imgOrgUrl) {
        this.imgOrgUrl = imgOrgUrl;
    }

    public String getImgUrl() {

        // A null or empty thumbnail returns imgOrgUrl instead, and that value may itself be null.
        if (TextUtils.isEmpty(imgUrl)) {
            return imgOrgUrl;
        }

        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: original URL first, then thumbnail.
        dest.writeString(this.imgOrgUrl);
        dest.writeString(this.imgUrl);
    }

    public ImageEntity() {
    }

    protected ImageEntity(Parcel in) {
        this.imgOrgUrl = in.readString();
        this.imgUrl = in.readString();
    }

    public static final Parcelable.Creator<ImageEntity> CREATOR = new Parcelable.Creator<ImageEntity>() {
        @Override
        public ImageEntity createFromParcel(Parcel source) {
            return new ImageEntity(source);
        }

        @Override
        public ImageEntity[] newArray(int size) {
            return new ImageEntity[size];
        }
    };
}
