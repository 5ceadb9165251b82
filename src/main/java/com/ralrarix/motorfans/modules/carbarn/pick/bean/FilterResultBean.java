/*
 * Gson model for one motorcycle in a filter result. Each field is filled from the JSON name given
 * in its @SerializedName, and plain getters and setters expose the fields. When a key is absent
 * from the JSON, a primitive field keeps its default of 0 or false, while the String fields and
 * the Integer price stay null.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.bean;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.modules.carbarn.MotorSaleStatus;

@Deprecated
public class FilterResultBean {

    @MotorSaleStatus
    @SerializedName("saleStatus")
    private int saleStatus; //生产状态，0：停产，2即将上市

    @SerializedName("goodTime")
    private String goodTime;

    @SerializedName("brandName")
    private String brandName;

    @SerializedName("goodPic")
    private String goodPic;
    @SerializedName("goodName")
    private String goodName;


    @SerializedName("seriesName")
    private String seriesName;


    /**
     * Boxed, so a missing or JSON-null price stays null and can be told apart from an explicit 0.
     * Callers must check for null before unboxing.
     */
    @SerializedName("goodPrice")
    private Integer goodPrice;

    /**
     * Primitive, so a response without goodId yields 0 rather than null.
     */
    @SerializedName("goodId")
    private int goodId;


    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public int getGoodId() {
        return goodId;
    }

    public void setSaleStatus(@MotorSaleStatus int saleStatus) {
        this.saleStatus = saleStatus;
    }

    @MotorSaleStatus
    public int getSaleStatus() {
        return saleStatus;
    }

    public void setGoodPrice(Integer goodPrice) {
        this.goodPrice = goodPrice;
    }

    /**
     * Named goodPrice() rather than getGoodPrice(), and it returns the boxed value unchanged,
     * which may be null.
     */
    public Integer goodPrice() {
        return goodPrice;
    }


    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodTime(String goodTime) {
        this.goodTime = goodTime;
    }

    public String getGoodTime() {
        return goodTime;
    }


    public void setGoodPic(String goodPic) {
        this.goodPic = goodPic;
    }

    public String getGoodPic() {
        return goodPic;
    }
    @SerializedName("goodAbs")
    private String goodAbs;
    @SerializedName("goodVolume")
    private String goodVolume;
    @SerializedName("goodCylinder")
    private String goodCylinder;
    @SerializedName("goodDesc")
    private String goodDesc;
    @SerializedName("isNewCar")
    private boolean isNewCar;
    @SerializedName("goodCoolDown")
    private String goodCoolDown;

    public void setGoodAbs(String goodAbs){
        this.goodAbs = goodAbs;
    }

    public String getGoodAbs(){
        return this.goodAbs;
    }
    public void setGoodVolume(String goodVolume){
        this.goodVolume = goodVolume;
    }

    public String getGoodVolume(){
        return this.goodVolume;
    }
    public void setGoodCylinder(String goodCylinder){
        this.goodCylinder = goodCylinder;
    }

    public String getGoodCylinder(){
        return this.goodCylinder;
    }
    public void setGoodDesc(String goodDesc){
        this.goodDesc = goodDesc;
    }

    public String getGoodDesc(){
        return this.goodDesc;
    }
    public void setIsNewCar(boolean isNewCar){
        this.isNewCar = isNewCar;
    }

    /**
     * Getter for the isNewCar JSON field. The name follows the get/is pattern applied to a field
     * that already starts with "is".
     */
    public boolean isIsNewCar(){
        return this.isNewCar;
    }
    public void setGoodCoolDown(String goodCoolDown){
        this.goodCoolDown = goodCoolDown;
    }

    public String getGoodCoolDown(){
        return this.goodCoolDown;
    }

    @Override
    public String toString(){
        // Debug text that wraps every value in single quotes, including numbers and booleans. A
        // null field prints as 'null'.
        return
                "FilterResultBean{" +
                "brandName = '" + brandName + '\'' +
                ",goodAbs = '" + goodAbs + '\'' +
                ",seriesName = '" + seriesName + '\'' +
                ",goodId = '" + goodId + '\'' +
                ",saleStatus = '" + saleStatus + '\'' +
                ",goodPrice = '" + goodPrice + '\'' +
                ",goodVolume = '" + goodVolume + '\'' +
                ",goodCylinder = '" + goodCylinder + '\'' +
                ",goodName = '" + goodName + '\'' +
                ",goodTime = '" + goodTime + '\'' +
                ",isNewCar = '" + isNewCar + '\'' +
                ",goodDesc = '" + goodDesc + '\'' +
                ",goodPic = '" + goodPic + '\'' +
                ",goodCoolDown = '" + goodCoolDown + '\'' +
                "}";
    }
}
