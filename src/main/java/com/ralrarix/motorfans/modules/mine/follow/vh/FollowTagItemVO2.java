package com.ralrarix.motorfans.modules.mine.follow.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Row model of FollowTagItemVH2: one followed tag.
 */
public interface FollowTagItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    String getId();

    String getName();

    /**
     * The tag's group, passed on as the label page's group id.
     */
    String getType();
}
