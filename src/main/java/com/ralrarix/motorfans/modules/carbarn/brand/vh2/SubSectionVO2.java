/*
 * Data type of a section title row; the holder needs only the name.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.vh2;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 列表中的小节标题
 */
public interface SubSectionVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getName();
}
