package com.ralrarix.motorfans.modules.home.moment.topic.vo;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * What every topic row shows: icon, name, new-post count, last update, follow state and the
 * nearby/recommend mark.
 */
public interface BasicTopicItemVO extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    int getShortTopicId();

    String getShortType();

    String getName();

    String getTitleImgs();

    int getNewNum();

    /**
     * Seconds since the epoch.
     */
    long getUpdateTime();

    /**
     * TopicItemEntity.TYPE_FOLLOW values.
     */
    int getFollowType();

    String getRecommendLableName();

    String getFans();

    boolean isNearBy();
}
