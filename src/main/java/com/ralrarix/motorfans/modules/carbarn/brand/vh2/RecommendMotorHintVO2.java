package com.ralrarix.motorfans.modules.carbarn.brand.vh2;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 推荐车型一行前的提示
 */
public interface RecommendMotorHintVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
}
