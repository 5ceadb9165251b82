/*
 * Car listing record, filled from JSON through Gson @SerializedName keys, that serves as a
 * CarSearchItemVO2 row. Most members are plain getters and setters. The view-facing methods build
 * a combined brand and model title and a formatted price with a smaller currency sign.
 * setToViewHolder hands the object itself to a view holder, and getId exposes goodId as the row
 * identity.
 */
package com.ralrarix.motorfans.modules.mine.collect.bean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.search.vh.CarSearchItemVO2;
import com.ralrarix.motorfans.util.Transformation;

import java.util.Locale;

import osp.leobert.android.pandora.rv.DataSet;

public class CarEntity implements CarSearchItemVO2 {

    @SerializedName("brandName")
    private String brandName;

    @SerializedName("goodName")
    private String goodName;

    @SerializedName("isNewCar")
    private boolean isNewCar;

    @SerializedName("goodId")
    private int goodId;

    @SerializedName("goodPic")
    private String goodPic;

    @SerializedName("saleStatus")
    private int saleStatus;

    /**
     * Price as an integer. getPriceString treats zero or a negative value as no price.
     */
    @SerializedName("goodPrice")
    private int goodPrice;

    @SerializedName("isOnSale")
    private boolean isOnSale;

    @SerializedName("goodCylinder")
    private String goodCylinder;

    @SerializedName("trialRun")
    private boolean trialRun;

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

    public void setIsNewCar(boolean isNewCar) {
        this.isNewCar = isNewCar;
    }

    public boolean isIsNewCar() {
        return isNewCar;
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

    @Override
    public String getBrandAndMotorName() {
        // Joins the two names with one space. A null field is concatenated as the text "null", so
        // a null brand and goodName "X" give "null X".
        return this.brandName+" "+this.goodName;
    }

    @Override
    public CharSequence getPriceString() {
        CharSequence priceString;
        // Double.valueOf(goodPrice).intValue() returns the same int as goodPrice, so this branch
        // is simply goodPrice <= 0. For example, 0 or -1 shows the placeholder text.
        if(Double.valueOf(goodPrice).intValue()<=0){
            priceString="暂无";
        }else {
            // Otherwise the digits come from Transformation.getPriceStr and get a leading currency
            // sign. For example, 12800 becomes "¥" followed by whatever getPriceStr returns for
            // "12800".
            String priceStr = "¥%s";
            priceStr = String.format(Locale.CHINA, priceStr,
                    Transformation.getPriceStr(Double.valueOf(goodPrice).intValue()+""));
            SpannableStringBuilder priceBuilder = new SpannableStringBuilder(priceStr);
            // The span covers index 0 to 1, which is only the currency sign, and draws it at 80%
            // of the surrounding text size.
            priceBuilder.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceString=priceBuilder;
        }
        return priceString;
    }

    @Override
    public String getGoodPic() {
        return goodPic;
    }

    @Override
    public int getId() {
        // The row identity is the goodId.
        return this.goodId;
    }

    @Override
    public boolean isTrialRun() {
        return trialRun;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setGoodPrice(int goodPrice) {
        this.goodPrice = goodPrice;
    }

    public int getGoodPrice() {
        return goodPrice;
    }

    public void setIsOnSale(boolean isOnSale) {
        this.isOnSale = isOnSale;
    }

    public boolean isIsOnSale() {
        return isOnSale;
    }

    public void setGoodCylinder(String goodCylinder) {
        this.goodCylinder = goodCylinder;
    }

    public String getGoodCylinder() {
        return goodCylinder;
    }

    @Override
    public String toString() {
        // Labels the output "Response" and quotes every field, numbers and booleans included, for
        // example goodId = '5'.
        return
                "Response{" +
                        "brandName = '" + brandName + '\'' +
                        ",goodName = '" + goodName + '\'' +
                        ",isNewCar = '" + isNewCar + '\'' +
                        ",goodId = '" + goodId + '\'' +
                        ",goodPic = '" + goodPic + '\'' +
                        ",saleStatus = '" + saleStatus + '\'' +
                        ",goodPrice = '" + goodPrice + '\'' +
                        ",isOnSale = '" + isOnSale + '\'' +
                        ",goodCylinder = '" + goodCylinder + '\'' +
                        "}";
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> viewHolder) {
        // Passes itself to the holder, which renders it through its own setData.
        viewHolder.setData(this);
    }

    @Override
    public String getSearchKey() {
        // No search key is supplied for this row.
        return "";
    }
}
