package com.ralrarix.motorfans.modules.moment.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Row data for MomentFollowVH2: the topics the user follows.
 */
public interface MomentFollowVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    List<TopicItemEntity> getList();
}
