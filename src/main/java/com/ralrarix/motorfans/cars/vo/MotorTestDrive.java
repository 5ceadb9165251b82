/*
 * Gson-filled model of a dealer's test-drivable motor, holding an id and a name, that can also
 * travel between screens as a Parcelable.
 */
package com.ralrarix.motorfans.cars.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 经销商可试驾的车型
 */
public class MotorTestDrive implements Parcelable {

    @SerializedName("goodId")
    public int goodId;
    @SerializedName("goodName")
    public String goodName;

    /**
     * Reads the id, then the name, matching the order writeToParcel writes; changing one side
     * without the other corrupts both fields.
     */
    protected MotorTestDrive(Parcel in) {
        goodId = in.readInt();
        goodName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(goodId);
        dest.writeString(goodName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MotorTestDrive> CREATOR = new Creator<MotorTestDrive>() {
        @Override
        public MotorTestDrive createFromParcel(Parcel in) {
            return new MotorTestDrive(in);
        }

        @Override
        public MotorTestDrive[] newArray(int size) {
            return new MotorTestDrive[size];
        }
    };
}
