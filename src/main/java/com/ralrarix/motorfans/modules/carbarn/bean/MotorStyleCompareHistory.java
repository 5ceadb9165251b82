/*
 * Saves one motorcycle style chosen for comparison as a LitePal row, copying its fields from a
 * MotorStyleModelEntity. The column-name constants let queries on carId and tstamp name those
 * columns without repeating literals. The constructor leaves tstamp at 0, so setTstAmp must be
 * called before saving for the row to get a time stamp.
 */
package com.ralrarix.motorfans.modules.carbarn.bean;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.modules.carbarn.MotorSaleStatus;

import org.litepal.crud.LitePalSupport;

@Keep
public class MotorStyleCompareHistory extends LitePalSupport {
    public static final String COLUMN_CAR_ID="carId";
    public static final String COLUMN_TSTAMP="tstamp";


    public String goodDesc;   //车型描述
    public String seriesName; //车系名
    public String goodTime;   //年款
    public String goodCylinder; //汽缸数
    private int goodId; //车型ID
    public int carId; //车型ID

    public String carName; //车名
    public String goodName; //车款
    public String goodPic;  //车图
    public String brandName;  //品牌
    public int isNewCar;//是否新车
    /**
     * @see MotorSaleStatus
     */
    @MotorSaleStatus
    public int saleStatus;
    public int isTrialRun; //是否试跑
    public String discount;   //折扣
    public String goodPrice;  //商品价格
    public String attrDesc;   //车型描述: 燃油 | 130 km | 212  55L
    public String carPrice;   //车价
    public int cardName;
    private long tstamp;
    public void setTstAmp(long tstamp) {
        this.tstamp = tstamp;
    }


    /**
     * attrDesc, carPrice and carName come through getters that turn null into "", so those columns
     * get "" instead of null. isTrialRun is read directly from the entity's field rather than
     * through a getter.
     */
    public MotorStyleCompareHistory(MotorStyleModelEntity ent){
        this.goodDesc=ent.getGoodDesc();
        this.seriesName=ent.getSeriesName();
        this.goodTime=ent.getGoodTime();
        this.goodCylinder=ent.getGoodCylinder();
        this.goodId=ent.getGoodId();
        this.carId=ent.getCarId();
        this.carName=ent.getGoodsCarName();
        this.goodName=ent.getGoodName();
        this.goodPic=ent.getGoodPic();
        this.brandName=ent.getBrandName();
        this.isNewCar=ent.getIsNewCar();
        this.saleStatus=ent.getSaleStatus();
        this.isTrialRun=ent.isTrialRun;
        this.discount=ent.getDiscount();
        this.goodPrice=ent.getGoodPrice();
        this.attrDesc=ent.getAttrDesc();
        this.carName=ent.getGoodsCarName();
        this.carPrice=ent.getCarPrice();
    }


}
