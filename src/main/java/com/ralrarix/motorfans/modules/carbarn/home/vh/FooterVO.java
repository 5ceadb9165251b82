/*
 * Item with no fields for the footer row; binding just passes the item itself to the holder.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 车库首页的底部
 */
public class FooterVO implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }
}
