/*
 * Holds one motorcycle model from a search result, is marked deprecated, and maps its fields from
 * JSON by SerializedName, plus a separately set key. Getters return the stored values unchanged,
 * so absent strings come back null. getDisplayName builds the shown title from the brand and model
 * names.
 */
package com.ralrarix.motorfans.search.entity;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.search.vh.SearchCarVO;

@Deprecated
@Keep
public class SearchCarDTO implements SearchCarVO {
    /**
     * brandName : 本田
     * goodCylinder : 107.7
     * goodDesc :
     * goodId : 55
     * goodName : 本田CT105
     * goodPrice : 3780
     * goodTime : 2019.07
     * isNewCar : true
     * isOnSale : false
     * saleStatus : 0
     * seriesName : CT105系列
     */

    @SerializedName("brandName")
    private String brandName;
    /**
     * Cylinder size is a string, as with the sample 107.7, so no numeric parsing happens here.
     */
    @SerializedName("goodCylinder")
    private String goodCylinder;
    @SerializedName("goodDesc")
    private String goodDesc;
    @SerializedName("goodId")
    private int goodId;
    @SerializedName("goodName")
    private String goodName;
    @SerializedName("goodPic")
    private String goodPic;
    /**
     * Price is stored as a whole number, as in the sample 3780.
     */
    @SerializedName("goodPrice")
    private int goodPrice;
    @SerializedName("goodTime")
    private String goodTime;
    /**
     * Primitive flags and numbers keep their defaults of false or 0 when the JSON omits them.
     */
    @SerializedName("isNewCar")
    private boolean isNewCar;
    @SerializedName("isOnSale")
    private boolean isOnSale;
    @SerializedName("saleStatus")
    private int saleStatus;
    @SerializedName("seriesName")
    private String seriesName;

    /**
     * Not among the mapped JSON fields; setKey fills it.
     */
    private String key;

    @Override
    public String getBrandName() {
        return brandName;
    }

    @Override
    public String getGoodCylinder() {
        return goodCylinder;
    }

    @Override
    public String getGoodDesc() {
        return goodDesc;
    }

    @Override
    public int getGoodId() {
        return goodId;
    }

    @Override
    public String getGoodName() {
        return goodName;
    }

    @Override
    public String getGoodPic() {
        return goodPic;
    }

    @Override
    public int getGoodPrice() {
        return goodPrice;
    }

    @Override
    public String getGoodTime() {
        return goodTime;
    }

    @Override
    public boolean isNewCar() {
        return isNewCar;
    }

    @Override
    public boolean isOnSale() {
        return isOnSale;
    }

    @Override
    public int getSaleStatus() {
        return saleStatus;
    }

    @Override
    public String getSeriesName() {
        return seriesName;
    }

    /**
     * Joins brand and model name with one space. With the sample values 本田 and 本田CT105 the result
     * is 本田 本田CT105, so the brand appears twice when the model name already contains it.
     */
    @Override
    public String getDisplayName() {
        return TextUtils.concat(brandName, " ", goodName).toString();
    }

    @Override
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }
}
