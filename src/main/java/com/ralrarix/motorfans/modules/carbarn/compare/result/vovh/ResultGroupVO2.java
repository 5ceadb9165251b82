/*
 * Contract for a group title in the compare result: an icon and a name, which the holder reads
 * after setToViewHolder passes it the item.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.vovh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 对比结果中一组配置的标题
 */
public interface ResultGroupVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getIcon();

    String getName();
}
