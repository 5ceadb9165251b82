package com.ralrarix.motorfans.home.vovh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * The hot/new switch row on top of a label's article list; it carries no data.
 */
public class LabelArticleHotNewVO2 implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
