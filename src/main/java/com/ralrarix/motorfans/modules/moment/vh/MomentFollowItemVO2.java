package com.ralrarix.motorfans.modules.moment.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * One followed topic in the horizontal list of MomentFollowVH2.
 */
public interface MomentFollowItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    int getShortTopicId();

    String getName();

    String getTitleImgs();

    int getNewNum();

    String getShortType();

    /**
     * The new-post badge is dropped once the topic is opened.
     */
    void clearNewNum();
}
