/*
 * Row type for MoYouShuoVH2; adds no methods beyond DataSet.Data.
 */
package com.ralrarix.motorfans.cars.vovh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

public interface MoYouShuoVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
}
