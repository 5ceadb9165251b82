/*
 * Attribute group mapped from JSON by Gson, holding a name and a list of items, which can also
 * travel in a Parcel. The parcel constructor reads the fields in the same order that writeToParcel
 * writes them.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorAttrV2;

import java.util.List;

/**
 * 车型的一组参数(名称与各项)，随车型基本信息返回，可能为空
 */
public class MotorAttr implements Parcelable {

    @SerializedName("name")
    public String name;

    @SerializedName("list")
    public List<MotorAttrV2.AttrItem> list;

    protected MotorAttr(Parcel in) {
        name = in.readString();
        // Order must match writeToParcel: name first, then the typed list. Changing one side alone
        // shifts every later read.
        list = in.createTypedArrayList(MotorAttrV2.AttrItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // A null list is written as a negative length, and createTypedArrayList returns null for
        // it, so null survives the round trip.
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MotorAttr> CREATOR = new Creator<MotorAttr>() {
        @Override
        public MotorAttr createFromParcel(Parcel in) {
            return new MotorAttr(in);
        }

        @Override
        public MotorAttr[] newArray(int size) {
            return new MotorAttr[size];
        }
    };
}
