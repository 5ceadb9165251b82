package com.ralrarix.motorfans.search.main.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * The row under the search history: "全部搜索记录" (HistorySectionDTO.TIP_STATUE.TIP_ALL) shows all
 * words, "清空历史记录" (TIP_DELETE) clears them.
 */
public interface SearchHistorySectionVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    int getStatue();

    void setStatue(int statue);

    String getTipStr();
}
