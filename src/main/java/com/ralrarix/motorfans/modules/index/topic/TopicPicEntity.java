/*
 * One picture URL of a topic card, given to the holder by double dispatch through setToViewHolder.
 */
package com.ralrarix.motorfans.modules.index.topic;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 话题卡片中的一张图
 */
public class TopicPicEntity implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    private final String picUrl;

    public TopicPicEntity(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        // Passes itself to the holder, so the holder's setData receives this object.
        holder.setData(this);
    }
}
