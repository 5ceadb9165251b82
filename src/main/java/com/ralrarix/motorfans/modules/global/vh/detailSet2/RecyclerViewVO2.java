package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A row that shows a list of its own (e.g. the tags and topics of an article) in a nested
 * RecyclerView; RecyclerViewVH2 hands getData to the host, which fills the inner list.
 */
public interface RecyclerViewVO2<T extends DataSet.Data> extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    List<T> getData();
}
