package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * One card of the followed-topic grid.
 */
public interface FollowTopicItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    int getShortTopicId();

    String getShortType();

    String getName();

    String getTitleImgs();

    int getNewNum();

    /**
     * 浏览量, a decimal number.
     */
    String getView();
}
