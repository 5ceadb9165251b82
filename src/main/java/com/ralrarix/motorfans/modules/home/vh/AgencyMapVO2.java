package com.ralrarix.motorfans.modules.home.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * The fixed "dealers on the map" entry of the near tab; it carries no data.
 */
public class AgencyMapVO2 implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
