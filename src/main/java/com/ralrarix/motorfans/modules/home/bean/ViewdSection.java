package com.ralrarix.motorfans.modules.home.bean;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * The "上次看到这里" row of the home feed, between the new items and those seen before; tapping it
 * refreshes the feed.
 */
public class ViewdSection implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
