package com.ralrarix.motorfans.message.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Row model of MessageSystemItemVH2: one message of the official assistant.
 */
public interface MessageSystemItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    String getTitle();

    String getContent();

    /**
     * Seconds.
     */
    long getDateline();

    /**
     * A link to open, or empty when the message names a content (type, subjectId, relatedType).
     */
    String getUrl();

    String getType();

    int getSubjectId();

    String getRelatedType();
}
