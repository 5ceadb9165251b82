package com.ralrarix.motorfans.modules.moment.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * One reply shown under a moment: its author's name, its text and its id.
 */
public interface MomentReplyItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getAuther();

    String getContent();

    String getRealityid();
}
