/*
 * Item contract for a topic search row, read by TopicSearchItemVH2. It uses the pandora
 * DataSet.Data typed against AbsViewHolder2.
 */
package com.ralrarix.motorfans.search.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

public interface TopicSearchItemVO2 extends DataSet.Data<DataSet.Data,AbsViewHolder2<DataSet.Data>>{
    int getId();
    String getRelatedType();
    String getSearchKey();
    CharSequence getSubject();
    String getTopicIconUrl();
    String getType();
    int getViewCnt();
    int getFavCnt();
}
