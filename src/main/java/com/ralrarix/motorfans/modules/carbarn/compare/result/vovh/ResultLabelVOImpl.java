/*
 * Plain label item holding one mutable name. setToViewHolder hands the item to the holder's
 * setData, which for ResultLabelVH2 writes the name into its text view.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.vovh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

public class ResultLabelVOImpl implements ResultLabelVO2 {
    private String name;

    public ResultLabelVOImpl(String name) {
        this.name = name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }
}
