/*
 * Gson fills id, name and logo of one related brand, read only through getters; setToViewHolder
 * passes the row itself to the holder, which shows name and logo.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.bean;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 相关品牌
 */
public class RelatedBrandVoImpl implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    /**
     * Stays 0 when the JSON has no brandId.
     */
    @SerializedName("brandId")
    private int brandId;
    @SerializedName("brandName")
    private String brandName;
    @SerializedName("brandLogo")
    private String brandLogo;

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
