/*
 * Data for an attribute row: its name, its per-motor labels in column order, and the getMaxString
 * text that the row holder displays.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.vovh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public interface ResultItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>>{
    String getItemName();

    List<ResultLabelVO2> getLabelList();

    String getMaxString();
}
