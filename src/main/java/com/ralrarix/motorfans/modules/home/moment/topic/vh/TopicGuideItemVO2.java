package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A topic offered by the topic guide, and whether the user picked it.
 */
public interface TopicGuideItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getId();

    String getLogo();

    String getTitle();

    String getShortType();

    boolean isSelect();

    void setSelect(boolean select);
}
