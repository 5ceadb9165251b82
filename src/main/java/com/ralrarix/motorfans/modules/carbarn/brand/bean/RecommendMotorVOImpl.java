/*
 * Gson fills the four server fields and the RecommendMotorVO2 getters expose them, with goodId
 * turned into text for getCarId; setToViewHolder passes the row itself to the bound holder.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.bean;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.carbarn.brand.vh2.RecommendMotorVO2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 品牌页推荐的一款车型
 */
public class RecommendMotorVOImpl implements RecommendMotorVO2 {

    @SerializedName("goodId")
    private int goodId;
    @SerializedName("goodName")
    private String goodName;
    @SerializedName("brandName")
    private String brandName;
    @SerializedName("goodPic")
    private String goodPic;

    @Override
    public String getCarId() {
        // A missing goodId stays 0, so getCarId then gives "0", never null.
        return String.valueOf(goodId);
    }

    @Override
    public String getName() {
        return goodName;
    }

    @Override
    public String getBrandName() {
        return brandName;
    }

    @Override
    public String getGoodPic() {
        return goodPic;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
