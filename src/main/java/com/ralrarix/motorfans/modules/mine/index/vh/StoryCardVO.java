package com.ralrarix.motorfans.modules.mine.index.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * One story card of the "my publish" row.
 */
public interface StoryCardVO extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    String getStoryCoverUrl();

    boolean isVideo();
}
