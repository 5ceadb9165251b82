package com.ralrarix.motorfans.modules.mine.collect.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Year header of a time-ordered list ("2019年").
 */
public interface YearSectionCardVHVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    CharSequence getYearSection();
}
