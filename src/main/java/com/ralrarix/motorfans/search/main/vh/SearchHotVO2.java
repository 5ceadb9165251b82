/*
 * List data item for the hot search words: it binds to an AbsViewHolder2 and hands that holder the
 * words from getList.
 */
package com.ralrarix.motorfans.search.main.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.search.entity.SearchHotItemDTO;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * The hot search words.
 */
public interface SearchHotVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    List<SearchHotItemDTO> getList();
}
