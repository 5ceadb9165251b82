/*
 * Holds one brand's name, numeric id, aleph and logo, filled from JSON by Gson under the keys
 * named in each @SerializedName, and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor form a pair that must agree on field order.
 * paras2CarBrand turns the same four values into a CarBrand for code that works with that type.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;

public class BrandInfo implements Parcelable {

    @SerializedName("brandName")
    public String brandName;
    @SerializedName("brandId")
    public int brandId;
    @SerializedName("aleph")
    public String aleph;
    @SerializedName("brandLogo")
    public String brandLogo;

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setAleph(String aleph) {
        this.aleph = aleph;
    }

    public String getAleph() {
        return aleph;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    @Override
    public String toString(){
        return "BrandInfo{"+"brandName = '"+brandName+'\''+",brandId = '"+
                brandId+'\''+",aleph = '"+aleph+'\''+",brandLogo = '"+brandLogo+'\''+"}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a string, an int, then two strings, in the order brandName, brandId, aleph,
     * brandLogo; the Parcel constructor below must read in exactly this order, or the values land
     * in the wrong fields or the int read goes out of step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.brandName);
        dest.writeInt(this.brandId);
        dest.writeString(this.aleph);
        dest.writeString(this.brandLogo);
    }

    public BrandInfo() {
    }

    protected BrandInfo(Parcel in) {
        this.brandName = in.readString();
        this.brandId = in.readInt();
        this.aleph = in.readString();
        this.brandLogo = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the protected constructor,
     * and to allocate typed arrays when a list or array of BrandInfo is unparcelled.
     */
    public static final Parcelable.Creator<BrandInfo> CREATOR = new Parcelable.Creator<BrandInfo>() {
        @Override
        public BrandInfo createFromParcel(Parcel source) {
            return new BrandInfo(source);
        }

        @Override
        public BrandInfo[] newArray(int size) {
            return new BrandInfo[size];
        }
    };

    /**
     * Builds a new CarBrand and copies all four fields onto it through its setters, so the result
     * carries the same id, name, aleph and logo as this object.
     */
    public CarBrand paras2CarBrand(){
        CarBrand carBrand = new CarBrand();
        carBrand.setAleph(this.aleph);
        carBrand.setBrandId(this.brandId);
        carBrand.setBrandLogo(this.brandLogo);
        carBrand.setBrandName(this.brandName);
        return carBrand;
    }
}
