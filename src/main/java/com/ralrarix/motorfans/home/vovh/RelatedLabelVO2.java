package com.ralrarix.motorfans.home.vovh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A label related to the one shown; a tap opens its page.
 */
public interface RelatedLabelVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    int getServerId();

    int getType();

    String getName();
}
