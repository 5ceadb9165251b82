package com.ralrarix.motorfans.modules.carbarn.compare.result.vovh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 对比结果表头最后的 "添加车型" 格
 */
public interface ResultAddVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
}
