package com.ralrarix.motorfans.modules.moment.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Common part of the moment parts: the id and type of the moment they belong to.
 */
public interface IMomentBaseVo extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getId();

    String getType();
}
