/*
 * Gson-mapped motorcycle entry from a collected list, carrying favId alongside name, brand,
 * picture, price, displacement and sale status. As a Pandora DataSet.Data item it can sit in a
 * data set, and when bound it passes itself to an AbsViewHolder2.
 */
package com.ralrarix.motorfans.modules.carbarn.bean;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.carbarn.MotorSaleStatus;

import osp.leobert.android.pandora.rv.DataSet;

public class CollectedMotorBean implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    @SerializedName("trialRun")
    private int trialRun;

    @SerializedName("brandName")
    private String brandName;

    @SerializedName("goodName")
    private String goodName;

    @SerializedName("goodId")
    private int goodId;

    @SerializedName("goodPic")
    private String goodPic;

    @SerializedName("saleStatus")
    @MotorSaleStatus
    private int saleStatus;

    /**
     * A numeric price, unlike the string fields. It stays 0.0 when the key is absent, since
     * nothing else sets it.
     */
    @SerializedName("goodPrice")
    private double goodPrice;

    /**
     * Read from its own key favId, separate from goodId.
     */
    @SerializedName("favId")
    private int favId;

    @SerializedName("goodCylinder")
    private String goodCylinder;

    public void setTrialRun(int trialRun) {
        this.trialRun = trialRun;
    }

    public boolean isTrialRun() {
        return trialRun == 1;
    }


    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public int getGoodId() {
        return goodId;
    }

    public void setGoodPic(String goodPic) {
        this.goodPic = goodPic;
    }

    public String getGoodPic() {
        return goodPic;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    /**
     * Returns the MotorSaleStatus code unchanged.
     */
    @MotorSaleStatus
    public int getSaleStatus() {
        return saleStatus;
    }

    public void setGoodPrice(double goodPrice) {
        this.goodPrice = goodPrice;
    }

    public double getGoodPrice() {
        return goodPrice;
    }

    public void setFavId(int favId) {
        this.favId = favId;
    }

    public int getFavId() {
        return favId;
    }

    public void setGoodCylinder(String goodCylinder) {
        this.goodCylinder = goodCylinder;
    }

    public String getGoodCylinder() {
        return goodCylinder;
    }

    @Override
    public String toString() {
        // Labelled Response rather than with the class name. Every field is printed inside quotes,
        // including the numeric ones.
        return
                "Response{" +
                        "trialRun = '" + trialRun + '\'' +
                        ",brandName = '" + brandName + '\'' +
                        ",goodName = '" + goodName + '\'' +
                        ",goodId = '" + goodId + '\'' +
                        ",goodPic = '" + goodPic + '\'' +
                        ",saleStatus = '" + saleStatus + '\'' +
                        ",goodPrice = '" + goodPrice + '\'' +
                        ",favId = '" + favId + '\'' +
                        ",goodCylinder = '" + goodCylinder + '\'' +
                        "}";
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> data) {
        // Hands this bean to the holder, which decides how to draw it.
        data.setData(this);
    }
}
