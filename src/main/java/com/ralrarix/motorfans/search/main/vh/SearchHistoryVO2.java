package com.ralrarix.motorfans.search.main.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.dbcache.entity.SearchEntity;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * The past search words shown on the search page.
 */
public interface SearchHistoryVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    List<SearchEntity> getList();
}
