/*
 * Wraps the day's topics as one list row, so a single view holder binds all of them through
 * setData.
 */
package com.ralrarix.motorfans.entity.home;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 首页的“今日话题”一行（IndexTopicVH2）
 */
public class TopicRecommendListEntity implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    public List<TopicEntity> topicList;

    /**
     * Leaves topicList null; getTopicList then returns null.
     */
    public TopicRecommendListEntity() {
    }

    public TopicRecommendListEntity(List<TopicEntity> topicList) {
        this.topicList = topicList;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits made through it change this
     * row's data.
     */
    public List<TopicEntity> getTopicList() {
        return topicList;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
