package com.ralrarix.motorfans.modules.mine.collect.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * What every collection card shows and acts on.
 */
public interface BaseCollectionVO extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    int getId();

    /**
     * The content type, e.g. "topic_detail"; the card opens and deletes by id and type.
     */
    String getType();

    /**
     * 1: the collected content still exists; anything else: deleted.
     */
    int getStatus();

    /**
     * "views · praises · replies" line.
     */
    CharSequence getInfo();

    CharSequence getTitle();

    String getUniqueId();
}
