/*
 * A history row holding one past search word, whose text `getName` returns.
 */
package com.ralrarix.motorfans.search.main.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * One past search word.
 */
public interface SearchHistoryItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getName();
}
