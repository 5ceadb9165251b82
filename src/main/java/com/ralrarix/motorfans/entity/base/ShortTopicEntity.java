/*
 * A topic mentioned in post text. It is read by Gson and can be passed between Android components
 * as a Parcelable.
 */
package com.ralrarix.motorfans.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 正文里提到的话题（#话题#）：shortContent 为话题名，id 为话题 id
 */
public class ShortTopicEntity implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("shortContent")
    public String shortContent;
    @SerializedName("shortType")
    public String shortType;

    public ShortTopicEntity() {
    }

    /**
     * Reads id, shortContent and shortType in the same order that writeToParcel writes them.
     * Changing one order without the other would mix up the fields.
     */
    protected ShortTopicEntity(Parcel in) {
        id = in.readInt();
        shortContent = in.readString();
        shortType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(shortContent);
        dest.writeString(shortType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild the object from a Parcel; newArray
     * only allocates the array.
     */
    public static final Creator<ShortTopicEntity> CREATOR = new Creator<ShortTopicEntity>() {
        @Override
        public ShortTopicEntity createFromParcel(Parcel in) {
            return new ShortTopicEntity(in);
        }

        @Override
        public ShortTopicEntity[] newArray(int size) {
            return new ShortTopicEntity[size];
        }
    };
}
