package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A page of followed topics, shown as a grid.
 */
public interface FollowTopicVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    List<TopicItemEntity> getList();
}
