package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A section heading in a list, e.g. "推荐车型"; shown by SectionVH and SectionVH2.
 */
public class SectionVO implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    public String sectionName;

    public SectionVO(String sectionName) {
        this.sectionName = sectionName;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
