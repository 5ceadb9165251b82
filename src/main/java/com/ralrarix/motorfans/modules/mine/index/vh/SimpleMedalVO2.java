package com.ralrarix.motorfans.modules.mine.index.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * One medal icon of the medal summary row.
 */
public interface SimpleMedalVO2 extends DataSet.Data<SimpleMedalVO2, AbsViewHolder2<SimpleMedalVO2>> {
    String getMedalLogo();
}
