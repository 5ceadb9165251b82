/*
 * Holds a longitude, latitude and place name that can travel between Android components as a
 * Parcelable and be handed to the AMap SDK as a LatLng. writeToParcel and the Parcel constructor
 * must keep the same order, longitude, latitude, then location, or values are read back into the
 * wrong fields.
 */
package com.ralrarix.motorfans.modules.home.moment.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

public class LatAndLonEntity implements Parcelable {
    public double lon;
    public double lat;
    public String location;

    /**
     * Builds a new instance on each call, so a caller can change the result without affecting
     * later defaults.
     */
    public static LatAndLonEntity getDefaultShangHai(){
        LatAndLonEntity latAndLonEntity=new LatAndLonEntity();
        latAndLonEntity.location="上海市";
        latAndLonEntity.lat=31.24916171;
        latAndLonEntity.lon=121.487899486;

        return latAndLonEntity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.lon);
        dest.writeDouble(this.lat);
        dest.writeString(this.location);
    }

    public LatAndLonEntity() {
    }

    /**
     * LatLng takes latitude first, the reverse of the order the fields are written to the parcel.
     */
    public LatLng convertToLatLng(){
        return new LatLng(this.lat,this.lon);
    }

    protected LatAndLonEntity(Parcel in) {
        this.lon = in.readDouble();
        this.lat = in.readDouble();
        this.location = in.readString();
    }

    /**
     * Lets Parcel and Intent extras recreate instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<LatAndLonEntity> CREATOR = new Parcelable.Creator<LatAndLonEntity>() {
        @Override
        public LatAndLonEntity createFromParcel(Parcel source) {
            return new LatAndLonEntity(source);
        }

        @Override
        public LatAndLonEntity[] newArray(int size) {
            return new LatAndLonEntity[size];
        }
    };
}
