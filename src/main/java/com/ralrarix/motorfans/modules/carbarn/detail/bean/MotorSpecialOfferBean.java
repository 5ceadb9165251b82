/*
 * Gson model for a motor's offers. It holds trial-run coverage counts and a list of shops offering
 * deals. useless() tells callers there is nothing to show: either no trial-run info exists or both
 * of its counts are zero, and at the same time the shop list is empty according to
 * Utility.isEmpty.
 */
package com.ralrarix.motorfans.modules.carbarn.detail.bean;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.utils.Utility;

import java.util.List;

public class MotorSpecialOfferBean {

    @SerializedName("trialRunInfos")
    private TrialRunInfos trialRunInfos;

    @SerializedName("specialOffersShops")
    private List<SpecialOffersShop> specialOffersShops;

    public void setTrialRunInfos(TrialRunInfos trialRunInfos) {
        this.trialRunInfos = trialRunInfos;
    }

    public TrialRunInfos getTrialRunInfos() {
        return trialRunInfos;
    }

    public void setSpecialOffersShops(List<SpecialOffersShop> specialOffersShops) {
        this.specialOffersShops = specialOffersShops;
    }

    /**
     * Both conditions must hold. For example, counts of 0 and 0 with a null shop list give true. A
     * cityNum of 5, or a single shop, gives false.
     */
    public boolean useless() {
        return (trialRunInfos == null || trialRunInfos.useless())
                && Utility.isEmpty(specialOffersShops);
    }

    public List<SpecialOffersShop> getSpecialOffersShops() {
        return specialOffersShops;
    }

    @Override
    public String toString() {
        return "MotorSpecialOfferBean{" +
                "trialRunInfos = '" + trialRunInfos + '\'' +
                ",specialOffersShops = '" + specialOffersShops + '\'' +
                "}";
    }

    public static class SpecialOffersShop {
        @SerializedName("shopName")
        private String shopName;

        /**
         * When the key is missing from the JSON, the primitive stays 0.
         */
        @SerializedName("shopId")
        private int shopId;

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public int getShopId() {
            return shopId;
        }

        @Override
        public String toString() {
            // shopId is printed inside quotes even though it is a number.
            return "SpecialOffersShop{" +
                    "shopName = '" + shopName + '\'' +
                    ",shopId = '" + shopId + '\'' +
                    "}";
        }
    }


    public static class TrialRunInfos {

        @SerializedName("countryNum")
        private int countryNum;

        /**
         * This field is filled from the JSON key areaNum, not from a key named cityNum.
         */
        @SerializedName("areaNum")
        private int cityNum;

        /**
         * areaName is only carried along and does not affect useless().
         */
        @SerializedName("areaName")
        private String areaName;

        public void setCountryNum(int countryNum) {
            this.countryNum = countryNum;
        }

        public int getCountryNum() {
            return countryNum;
        }

        public void setCityNum(int cityNum) {
            this.cityNum = cityNum;
        }

        public int getCityNum() {
            return cityNum;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        @Override
        public String toString() {
            return "TrialRunInfos{" +
                    "countryNum=" + countryNum +
                    ", cityNum=" + cityNum +
                    ", areaName='" + areaName + '\'' +
                    '}';
        }

        /**
         * Only the two counts decide this, so a non-null areaName with zero counts still counts as
         * useless.
         */
        public boolean useless() {
            return countryNum == 0 && cityNum == 0;
        }
    }
}
