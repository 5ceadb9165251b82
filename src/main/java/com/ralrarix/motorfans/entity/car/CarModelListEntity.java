/*
 * A named group of car model variants read by Gson. It also serves as one tab above the variant
 * list and can be passed around as a Serializable.
 */
package com.ralrarix.motorfans.entity.car;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.cars.vovh.CarModelTabVO2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import java.io.Serializable;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 车型的一组款式（如按年款分组），作为款式列表上方的一个页签
 */
public class CarModelListEntity implements CarModelTabVO2, Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("carInfoList")
    private List<CarModelInfoEntity> carInfoList;

    /**
     * Transient, so neither Gson nor Java serialization reads or writes it. The tab's selected
     * state is therefore local only and starts as false after parsing or deserializing.
     */
    private transient boolean checked;

    @Override
    public String getName() {
        return name;
    }

    public List<CarModelInfoEntity> getCarInfoList() {
        return carInfoList;
    }

    @Override
    public boolean getChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Binding is left to the view holder; the tab only hands itself over.
     */
    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }
}
