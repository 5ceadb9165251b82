/*
 * Holds one image of a photo group. Gson fills the addresses, caption, color and category, and
 * code sets the group id and index. It crosses components as a Parcelable and binds itself to a
 * view holder such as BigImageVH2. getOrgUrl prefers the original address and falls back to the
 * thumbnail one.
 */
package com.ralrarix.motorfans.cars.vovh;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

@Keep
public class BigImageVO2Impl implements Parcelable, DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    @SerializedName("imgOrgUrl")
    private String imgOrgUrl;
    @SerializedName("imgDesc")
    private String imgDesc;
    @SerializedName("color")
    private String color;

    @SerializedName("imgCategory")
    private String imgCategory;

    @SerializedName("imgUrl")
    private String imgUrl;
    /**
     * 原组id
     */
    private String realGroupId;

    public void setTotalIndex(int totalIndex) {
        this.totalIndex = totalIndex;
    }

    /**
     * 组中图总数索引
     */
    @IntRange(from = 0)
    private int totalIndex;



    @NonNull
    public String getDesc() {
        // This never returns null, to match @NonNull: a missing caption becomes "".
        return imgDesc==null?"":imgDesc;
    }

    public String getOrgUrl() {
        // Null and empty both count as missing. For example, imgOrgUrl "" with imgUrl set returns
        // imgUrl. It still returns null when both are missing.
        if (!TextUtils.isEmpty(imgOrgUrl)) {
            return imgOrgUrl;
        }
        return imgUrl;
    }

    public String getThumbUrl() {
        return imgUrl;
    }

    public String getRealGroupId() {
        return realGroupId;
    }

    public void setRealGroupId(String realGroupId) {
        this.realGroupId = realGroupId;
    }

    public int getTotalIndex() {
        return totalIndex;
    }

    public String getColor() {
        return color;
    }

    /**
     * Parcel restores must go through CREATOR because the constructor is private.
     */
    public static final Creator<BigImageVO2Impl> CREATOR = new Creator<BigImageVO2Impl>() {
        @Override
        public BigImageVO2Impl createFromParcel(Parcel in) {
            return new BigImageVO2Impl(in);
        }

        @Override
        public BigImageVO2Impl[] newArray(int size) {
            return new BigImageVO2Impl[size];
        }
    };

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, with totalIndex last as an int;
     * the two methods must change together.
     */
    private BigImageVO2Impl(Parcel in) {
        this.imgOrgUrl = in.readString();
        this.imgUrl = in.readString();
        this.imgDesc = in.readString();
        this.color = in.readString();
        this.imgCategory = in.readString();
        this.realGroupId = in.readString();
        this.totalIndex = in.readInt();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgOrgUrl);
        dest.writeString(this.imgUrl);
        dest.writeString(this.imgDesc);
        dest.writeString(this.color);
        dest.writeString(this.imgCategory);
        dest.writeString(this.realGroupId);
        dest.writeInt(this.totalIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
