package com.ralrarix.motorfans.search.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.ItemEntity2;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * One block of the "综合" search tab: the results of one type (ISearchType), with a link to that
 * type's own tab.
 */
public interface AllSearchItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getType();

    List<ItemEntity2> getList();
}
