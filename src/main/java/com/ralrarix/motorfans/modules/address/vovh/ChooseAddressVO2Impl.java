/*
 * Holds one province or city entry. It is filled from JSON through Gson field names, passed around
 * as a Parcelable and bound to list holders. Builder makes entries from an AMap location fix, or
 * makes the all-cities entry, which has only a name. writeToParcel and the Parcel constructor must
 * keep the same field order. getLatLng and isBadData decide whether an entry's coordinates are
 * usable.
 */
package com.ralrarix.motorfans.modules.address.vovh;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.zenderen.android.util.CommonUtil;
import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * VO 省份、城市，共用
 */
public class ChooseAddressVO2Impl implements Parcelable, DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    /**
     * Name of the all-cities entry. isAllCity compares against the same literal, so the two must
     * change together.
     */
    private static final String allCityName="全部";

    /**
     * Android reads this field to rebuild entries from a Parcel through the private Parcel
     * constructor.
     */
    public static final Creator<ChooseAddressVO2Impl> CREATOR = new Creator<ChooseAddressVO2Impl>() {
        @Override
        public ChooseAddressVO2Impl createFromParcel(Parcel source) {
            return new ChooseAddressVO2Impl(source);
        }

        @Override
        public ChooseAddressVO2Impl[] newArray(int size) {
            return new ChooseAddressVO2Impl[size];
        }
    };

    @SerializedName(value = "adCode")       private String adCode;
    @SerializedName(value = "cityCode")     private String cityCode;
    @SerializedName(value = "id")           private String itemId;
    @SerializedName(value = "name")         private String name;
    @SerializedName(value = "provinceCode") private String provinceCode;
    @SerializedName(value = "latitude")      private String latitude;
    @SerializedName(value = "longitude")      private String longitude;
    /**
     * Set only through setCharIndex and kept across parceling.
     */
    private String charIndex;

    // 供Builder使用
    private ChooseAddressVO2Impl() {
    }

    public String getName(){
        return name;
    }

    public String getProvinceCode(){
        return provinceCode;
    }

    public void setCharIndex(String charIndex) {
        this.charIndex = charIndex;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    @Nullable
    public LatLng getLatLng(){
        // Missing text for either coordinate yields null rather than a point.
        if (TextUtils.isEmpty(latitude) ||TextUtils.isEmpty(longitude)){
            return null;
        }

        double lat=CommonUtil.toDouble(latitude);
        // A negative latitude such as "-12.5" returns null before the longitude is even parsed; a
        // negative longitude is rejected the same way below.
        if (lat<0){
            return null;
        }
        double lon=CommonUtil.toDouble(longitude);
        if (lon<0){
            return null;
        }

        return new LatLng(lat,lon);
    }

    public boolean isAllCity(){
        // Matches the literal that allCityName holds; a null name gives false.
        return TextUtils.equals(name,"全部");
    }

    /**
     * Example: name "X" with no longitude is bad. The createAllCity entry is not bad, because its
     * name is set and isAllCity exempts it from the coordinate check. Any entry with an empty name
     * is bad.
     */
    public boolean isBadData(){
        if (TextUtils.isEmpty(name)){
            return true;
        }
        if ((TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) && !isAllCity()){
            return true;
        }
        return false;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> viewHolder) {
        // The adapter passes in the holder, and the entry hands itself to that holder's setData.
        viewHolder.setData(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the same order the Parcel constructor reads them; a new field must
        // be added at the same position in both places.
        dest.writeString(adCode);
        dest.writeString(cityCode);
        dest.writeString(itemId);
        dest.writeString(name);
        dest.writeString(provinceCode);
        dest.writeString(latitude);
        dest.writeString(longitude);

        dest.writeString(charIndex);
    }

    private ChooseAddressVO2Impl(Parcel in) {
        this.adCode = in.readString();
        this.cityCode = in.readString();
        this.itemId = in.readString();
        this.name = in.readString();
        this.provinceCode = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.charIndex =in.readString();
    }

    public static class Builder{
        /**
         * Coordinates are stored as decimal text through String.valueOf. cityCode, itemId and
         * provinceCode stay null.
         */
        public ChooseAddressVO2Impl createProvince(AMapLocation aMapLocation){
            ChooseAddressVO2Impl impl=new ChooseAddressVO2Impl();
            impl.latitude=String.valueOf(aMapLocation.getLatitude());
            impl.longitude=String.valueOf(aMapLocation.getLongitude());
            impl.name=aMapLocation.getProvince();
            impl.adCode=aMapLocation.getAdCode();
            return impl;
        }

        /**
         * Same as createProvince, but it takes the city name and also copies the city code.
         */
        public ChooseAddressVO2Impl createCity(AMapLocation aMapLocation){
            ChooseAddressVO2Impl impl=new ChooseAddressVO2Impl();
            impl.latitude=String.valueOf(aMapLocation.getLatitude());
            impl.longitude=String.valueOf(aMapLocation.getLongitude());
            impl.name=aMapLocation.getCity();
            impl.adCode=aMapLocation.getAdCode();
            impl.cityCode=aMapLocation.getCityCode();
            return impl;
        }

        /**
         * Has no coordinates, yet isBadData accepts it because its name matches isAllCity.
         */
        public ChooseAddressVO2Impl createAllCity(){
            ChooseAddressVO2Impl impl=new ChooseAddressVO2Impl();
            impl.name=allCityName;
            return impl;
        }
    }
}
