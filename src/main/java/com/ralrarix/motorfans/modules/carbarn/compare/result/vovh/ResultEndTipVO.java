package com.ralrarix.motorfans.modules.carbarn.compare.result.vovh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 配置列表结尾的提示
 */
public interface ResultEndTipVO extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
}
