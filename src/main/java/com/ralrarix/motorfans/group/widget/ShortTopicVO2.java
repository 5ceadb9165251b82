package com.ralrarix.motorfans.group.widget;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A label or circle chip: its name, id, label type (a number, as text) and short topic type.
 */
public interface ShortTopicVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getTopicName();

    int getId();

    String getType();

    String getShortType();
}
