/*
 * Item with no fields for the entry grid; it carries no data, and binding only passes the item
 * itself to the holder.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 车库首页顶部的入口宫格(热门、新车、对比、附近经销商)
 */
public class HomeHeadGridVO implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }
}
