/*
 * Gson fills id and name; selected is kept only in memory for the filter popup, and
 * setToViewHolder passes the row to the holder.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.bean;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 品牌下的一个车系；selected 只用于筛选弹窗的显示
 */
public class SeriesBean implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    /**
     * Integer rather than int, so a missing seriesId stays null.
     */
    @SerializedName("seriesId")
    private Integer seriesId;
    @SerializedName("seriesName")
    private String seriesName;

    /**
     * transient, so Gson neither reads nor writes it and each parsed series starts unselected.
     */
    private transient boolean selected;

    public Integer getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
