/*
 * Adds the quoted price range to the shared motor fields; both bounds stay text as the server
 * sends them, and the int helpers turn them into whole numbers.
 */
package com.ralrarix.motorfans.modules.carbarn.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 车型(商品)概要，带报价区间 minPrice ~ maxPrice
 */
public class MotorModelEntity extends BaseMotorInfoEntity implements Serializable {

    @SerializedName("minPrice")
    public String minPrice;
    @SerializedName("maxPrice")
    public String maxPrice;

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    /**
     * Parses minPrice as a decimal and truncates toward zero, like intDiscount. Null or
     * unparseable text gives 0.
     */
    public int intMinPrice() {
        try {
            return Double.valueOf(minPrice).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same parsing as intMinPrice, on maxPrice: "12999.9" gives 12999, while null or unparseable
     * text prints a stack trace and gives 0.
     */
    public int intMaxPrice() {
        try {
            return Double.valueOf(maxPrice).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
