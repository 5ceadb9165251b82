package com.ralrarix.motorfans.modules.home.moment.topic.vo;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * One picture of a topic row's grid; type is TopicItemEntity.TYPE_IMG (a video gets the play
 * mark).
 */
public interface HTopicGridPicVO extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getImg();

    String getType();
}
