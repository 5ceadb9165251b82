/*
 * Data contract for the hot-car strip: an item the Pandora data set can hold, which supplies the
 * car list that SearchHotCarVH2 shows.
 */
package com.ralrarix.motorfans.search.main.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.search.entity.SearchCarItemDTO;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public interface SearchHotCarVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    List<SearchCarItemDTO> getList();
}
