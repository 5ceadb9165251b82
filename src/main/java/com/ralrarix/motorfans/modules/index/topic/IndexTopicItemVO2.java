/*
 * Data contract for a topic card: an id, title text, a comma-separated cover string and a view
 * count, usable as a Pandora DataSet item.
 */
package com.ralrarix.motorfans.modules.index.topic;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

public interface IndexTopicItemVO2 extends DataSet.Data<DataSet.Data,AbsViewHolder2<DataSet.Data>> {

    String getMotorId();

    String getContent();

    String getCover();

    int getViewCnt();
}
