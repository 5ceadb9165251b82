package com.ralrarix.motorfans.group.vo;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * The "create a circle" row shown while searching: it creates a circle with the typed name.
 */
public class CreateGroupVO2 implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    private final String name;

    public CreateGroupVO2(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
