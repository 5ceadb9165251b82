/*
 * Holds one recommended motor parsed by Gson from JSON, and passes itself to its holder through
 * setToViewHolder. Its identity is defined by goodId alone.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

public class MotorCardVO implements DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {
    @SerializedName("brandName")
    public String brandName;

    @SerializedName("goodId")
    public int goodId;

    @SerializedName("goodName")
    public String goodName;

    @SerializedName("goodPic")
    public String goodPic;

    /**
     * The JSON keys intMaxPrice and intMinPrice are read into String fields named maxPrice and
     * minPrice.
     */
    @SerializedName("intMaxPrice")
    public String maxPrice;

    @SerializedName("intMinPrice")
    public String minPrice;

    @SerializedName("discount")
    public String discount;

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }

    /**
     * Joins the brand name, a single space and the good name into one display string.
     */
    public String getMotorName() {
        return TextUtils.concat(brandName, " ", goodName).toString();
    }

    /**
     * Two cards with the same goodId are equal even when their names, pictures or prices differ.
     * hashCode returns goodId itself, so goodId 42 hashes to 42, which stays consistent with this
     * equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MotorCardVO that = (MotorCardVO) o;

        return goodId == that.goodId;
    }

    @Override
    public int hashCode() {
        return goodId;
    }
}
