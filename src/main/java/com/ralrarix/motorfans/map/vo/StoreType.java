/*
 * Store category that Gson fills from "typeId" and "typeName" and that can be passed between
 * components through a Parcel.
 */
package com.ralrarix.motorfans.map.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.map.MapConst;

public class StoreType implements Parcelable{
    @SerializedName("typeId")
    @MapConst.LocusType
    public int typeId;
    @SerializedName("typeName")
    public String typeName;

    public static final Parcelable.Creator<StoreType> CREATOR = new Parcelable.Creator<StoreType>(){
        public StoreType createFromParcel(Parcel source) {
            return new StoreType(source);
        }

        public StoreType[] newArray(int size) {
            return new StoreType[size];
        }
    };

    /**
     * Reads the fields in the same order writeToParcel writes them, int then string; changing one
     * order without the other corrupts both values.
     */
    private StoreType(Parcel in){
        this.typeId = in.readInt();
        this.typeName = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.typeId);
        dest.writeString(this.typeName);
    }
}
