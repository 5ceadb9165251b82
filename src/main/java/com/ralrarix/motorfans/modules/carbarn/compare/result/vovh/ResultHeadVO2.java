/*
 * Read-only view of one motor column in the compare header. The price is a CharSequence, so it may
 * carry styled text, not only a plain string.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.vovh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 对比结果的表头：一列一款车型
 */
public interface ResultHeadVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    int getMotorId();

    String getCover();

    /**
     * 品牌 + 车型名
     */
    String getName();

    CharSequence getPrice();

    /**
     * 评分
     */
    String getScore();
}
