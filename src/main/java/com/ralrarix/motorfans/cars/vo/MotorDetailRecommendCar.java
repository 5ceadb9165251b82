/*
 * Gson model of a recommended model: id, brand, name and picture. The getters turn null names into
 * "" and join brand and name for display. setToViewHolder passes the object itself to the holder's
 * setData.
 */
package com.ralrarix.motorfans.cars.vo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.cars.vovh.CarRecommendItemVO2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

public class MotorDetailRecommendCar implements CarRecommendItemVO2 {

    @SerializedName("goodId")
    public int goodId;

    @SerializedName("brandName")
    public String brandName;

    @SerializedName("goodName")
    public String goodName;

    @SerializedName("goodPic")
    public String goodPic;

    @Override
    public String getMotorName() {
        // For example, brand "B" and name "G" give "B G". An empty or null brand returns goodName
        // as is, which may be null, unlike getGoodName.
        if (TextUtils.isEmpty(brandName)) {
            return goodName;
        }
        return TextUtils.concat(brandName, " ", goodName).toString();
    }

    @Override
    public String getBrandName() {
        return brandName == null ? "" : brandName;
    }

    @Override
    public String getGoodName() {
        return goodName == null ? "" : goodName;
    }

    @Override
    public String getGoodPic() {
        return goodPic;
    }

    @Override
    public String getId() {
        // Turns the numeric goodId into text, so 0 gives "0" and never null.
        return String.valueOf(goodId);
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
