/*
 * Holds one car entry of the hot-car block, with public fields mapped from JSON. Every getter
 * turns a missing value into an empty string, so callers get no null from them.
 */
package com.ralrarix.motorfans.search.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.search.main.vh.SearchHotCarItemVO2;

import osp.leobert.android.pandora.rv.DataSet;

@Keep
public class SearchCarItemDTO implements SearchHotCarItemVO2 {

    @SerializedName("brandName")
    public String brandName;

    /**
     * goodId is a String here, while SearchCarDTO stores it as an int.
     */
    @SerializedName("goodId")
    public String goodId;

    @SerializedName("goodName")
    public String goodName;

    @SerializedName("goodPic")
    public String goodPic;

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public String getBrandName() {
        return null == brandName ? "" : brandName;
    }

    @Override
    public String getGoodId() {
        return null == goodId ? "" : goodId;
    }

    @Override
    public String getGoodName() {
        return null == goodName ? "" : goodName;
    }

    @Override
    public String getGoodPic() {
        return null == goodPic ? "" : goodPic;
    }
}
