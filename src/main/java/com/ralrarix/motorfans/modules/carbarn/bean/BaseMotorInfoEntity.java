/*
 * Gson-mapped, Serializable motorcycle summary holding name, brand, picture, spec strings,
 * discount and status codes. Most accessors simply read or write a field. The ABS, cooling and
 * volume getters turn null into an empty string. isTrialRun reads the int trial flag as a boolean,
 * and intDiscount parses the discount text into a whole number.
 */
package com.ralrarix.motorfans.modules.carbarn.bean;

import android.support.annotation.IntRange;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.modules.carbarn.MotorSaleStatus;

import java.io.Serializable;

public class BaseMotorInfoEntity implements Serializable {


    @SerializedName("goodDesc")
    public String goodDesc;
    @SerializedName("seriesName")
    public String seriesName;
    @SerializedName("goodTime")
    public String goodTime;
    @SerializedName("goodCylinder")
    public String goodCylinder;
    /**
     * Numeric id read from the goodId key.
     */
    @SerializedName("goodId")
    public int goodId;

    @SerializedName("goodAbs")
    public String goodAbs;

    @SerializedName("goodCoolDown")
    public String goodCoolDown;

    @SerializedName("goodVolume")
    public String goodVolume;

    @SerializedName("goodName")
    public String goodName;
    @SerializedName("goodPic")
    public String goodPic;
    @SerializedName("brandName")
    public String brandName;
    @SerializedName("discount")
    public String discount;
    @SerializedName("isNewCar")
    public int isNewCar;
    /**
     * Holds one of the MotorSaleStatus codes as received.
     */
    @SerializedName("saleStatus")
    @MotorSaleStatus
    public int saleStatus;
    /**
     * The JSON key trialRun is stored as an int. isTrialRun treats any nonzero value as true,
     * while setIsTrialRun is annotated for 0 or 1 only.
     */
    @SerializedName("trialRun")
    public int isTrialRun;

    public String getGoodDesc() {
        return goodDesc;
    }

    public void setGoodDesc(String goodDesc) {
        this.goodDesc = goodDesc;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getGoodTime() {
        return goodTime;
    }

    public void setGoodTime(String goodTime) {
        this.goodTime = goodTime;
    }

    public String getGoodCylinder() {
        return goodCylinder;
    }

    public void setGoodCylinder(String goodCylinder) {
        this.goodCylinder = goodCylinder;
    }

    public int getGoodId() {
        return goodId;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodPic() {
        return goodPic;
    }

    public void setGoodPic(String goodPic) {
        this.goodPic = goodPic;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getIsNewCar() {
        return isNewCar;
    }

    public void setIsNewCar(int isNewCar) {
        this.isNewCar = isNewCar;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public boolean isTrialRun() {
        return this.isTrialRun != 0;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setIsTrialRun(@IntRange(from = 0, to = 1) int isTrialRun) {
        this.isTrialRun = isTrialRun;
    }



    public int getIsTrialRun() {
        return isTrialRun;
    }

    /**
     * Returns an empty string when the field is null, unlike the plain getters above. The next two
     * getters behave the same way.
     */
    public String getGoodAbs() {
        return goodAbs == null? "" : goodAbs;
    }


    public String getGoodCoolDown() {
        return goodCoolDown == null? "" : goodCoolDown;
    }

    public String getGoodVolume() {
        return goodVolume == null? "" : goodVolume;
    }

    /**
     * Parses discount as a double and truncates toward zero: "8.5" gives 8 and "9.9" gives 9. Null
     * or non-numeric text throws inside the try, the stack trace is printed, and 0 is returned.
     */
    public int intDiscount(){
        try {
            return Double.valueOf(discount).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
