package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.global.vh.detailSet.PraiseVO;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 适配V2版本API
 */

public interface PraiseVO2 extends PraiseVO, DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
}
