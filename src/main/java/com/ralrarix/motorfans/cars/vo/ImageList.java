/*
 * Models one named group of images, read by Gson with the JSON key "type" mapped to id, and passed
 * as a Parcelable. The id "-100" marks the group that isAll reports. startTotalIndex is set from
 * outside and kept through parceling.
 */
package com.ralrarix.motorfans.cars.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.cars.vovh.BigImageVO2Impl;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ImageList implements Parcelable {
    public static final String NAME_ALL = "全部";
    public static final String ID_ALL = "-100";

    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String id;
    @SerializedName("imgList")
    private List<BigImageVO2Impl> imgList;

    private int startTotalIndex;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public List<BigImageVO2Impl> getImgList() {
        return imgList;
    }

    public int getStartTotalIndex() {
        return startTotalIndex;
    }

    public void setStartTotalIndex(int startTotalIndex) {
        this.startTotalIndex = startTotalIndex;
    }

    /**
     * Starts with an empty image list, so getImgList is non-null for instances built here.
     */
    public ImageList(String name, String id) {
        this.name = name;
        this.id = id;
        imgList = new ArrayList<>();
    }

    /**
     * The copy keeps name and id, gets a new empty list, and has startTotalIndex back at 0.
     */
    public ImageList copyWithoutList() {
        return new ImageList(name, id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the private Parcel constructor below.
        dest.writeString(this.name);
        dest.writeString(this.id);
        dest.writeTypedList(this.imgList);
        dest.writeInt(this.startTotalIndex);
    }

    private ImageList(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
        this.imgList = in.createTypedArrayList(BigImageVO2Impl.CREATOR);
        this.startTotalIndex = in.readInt();
    }

    public static final Parcelable.Creator<ImageList> CREATOR = new Parcelable.Creator<ImageList>() {
        @Override
        public ImageList createFromParcel(Parcel source) {
            return new ImageList(source);
        }

        @Override
        public ImageList[] newArray(int size) {
            return new ImageList[size];
        }
    };

    public boolean isAll() {
        // TextUtils.equals tolerates a null id, which simply yields false.
        return TextUtils.equals(ID_ALL, id);
    }

}
