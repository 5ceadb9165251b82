/*
 * Immutable section header holding one alphabet letter; the letter is fixed at construction, and
 * binding passes the item to the holder.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 车库首页全部品牌中的字母分组标题
 */
public class SubSectionVO implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    public final String alpha;

    public SubSectionVO(String alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }
}
