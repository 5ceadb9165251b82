/*
 * Describes one motorcycle style as Gson parses it, adding car id, prices, names and an attribute
 * summary to the fields inherited from BaseMotorInfoEntity. Implementing Serializable lets it be
 * put into Intents or Bundles. Three of its string getters replace null with "", while
 * getGoodPrice returns the raw value.
 */
package com.ralrarix.motorfans.modules.carbarn.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述： 数据实体类
 */
public class MotorStyleModelEntity extends BaseMotorInfoEntity implements Serializable {

    @SerializedName("attrDesc")
    public String attrDesc;   //车型描述: 燃油 | 130 km | 212  55L
    @SerializedName("carId")
    public int carId; //车型ID
    @SerializedName("carPrice")
    public String carPrice;   //车价
    @SerializedName("goodPrice")
    public String goodPrice;  //商品价格
    @SerializedName("goodsCarName")
    public String goodsCarName; //车名
    @SerializedName("carName")
    public String carName; //车系

    

    /**
     * Parses the text price as a double and truncates toward zero, so "1999.9" gives 1999. A null
     * or non-numeric price throws inside the try, and the method returns 0. Values beyond int
     * range clamp to Integer.MAX_VALUE or MIN_VALUE.
     */
    public int intGoodPrice(){
        int price = 0;
        try {
            price = (int)Double.valueOf(goodPrice).doubleValue();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return price;
    }


    public String getGoodPrice() {
        return goodPrice;
    }

    public void setGoodPrice(String goodPrice) {
        this.goodPrice = goodPrice;
    }

  


    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;

    }

  


    public String getAttrDesc() {
        return attrDesc==null?"":attrDesc;
    }

    public void setAttrDesc(String attrDesc) {
        this.attrDesc = attrDesc;
    }

    public String getCarPrice() {

        return carPrice==null?"":carPrice;
    }

    public void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
    }

    

    public String getGoodsCarName() {
        return goodsCarName==null?"":goodsCarName;
    }

    public void setGoodsCarName(String goodsCarName) {
        this.goodsCarName = goodsCarName;
    }

}
