/*
 * A Gson model of one circle, read straight through the LabelGroupVO2 getters. The JSON keys title
 * and intro land in name and desc.
 */
package com.ralrarix.motorfans.home.vovh;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 标签圈子 (labelController 20115).
 */
@Keep
public class LabelGroupImpl implements LabelGroupVO2 {

    @SerializedName("id")
    private int id;
    @SerializedName("shortType")
    private String shortType;
    @SerializedName("logo")
    private String logo;
    /**
     * The JSON key "title" fills name, which getName returns.
     */
    @SerializedName("title")
    private String name;
    @SerializedName("intro")
    private String desc;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getShortType() {
        return shortType;
    }

    @Override
    public String getLogo() {
        return logo;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    /**
     * The item passes itself to the holder, which draws it through the LabelGroupVO2 getters.
     */
    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
