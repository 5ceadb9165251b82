/*
 * Label item in the comparison result list, with a mutable name that rows and holders read.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.vovh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

public interface ResultLabelVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    void setName(String name);

    String getName();
}
