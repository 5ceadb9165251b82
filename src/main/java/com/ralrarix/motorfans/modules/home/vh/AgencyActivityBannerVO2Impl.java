/*
 * Wraps the list of agency activity items shown in one banner row. setToViewHolder passes this
 * wrapper to the holder's setData, which AgencyActivityBannerVH2 handles by testing the list with
 * Check.isListNullOrEmpty before showing its card.
 */
package com.ralrarix.motorfans.modules.home.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.vo.AgencyActivityVO2Impl;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class AgencyActivityBannerVO2Impl implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    private List<AgencyActivityVO2Impl> dataList;

    public List<AgencyActivityVO2Impl> getDataList() {
        return dataList;
    }

    public void setDataList(List<AgencyActivityVO2Impl> dataList) {
        this.dataList = dataList;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
