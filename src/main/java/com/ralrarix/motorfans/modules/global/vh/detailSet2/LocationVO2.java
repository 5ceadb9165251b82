package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.global.vh.detailSet.LocationVO;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 适配V2版本API
 */
public interface LocationVO2 extends LocationVO, DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
}
