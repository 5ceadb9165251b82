package com.ralrarix.motorfans.modules.home.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * The city row on top of the near tab; the text changes when the user picks another city.
 */
public class LocationVO2 implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    private String location;

    public LocationVO2(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
