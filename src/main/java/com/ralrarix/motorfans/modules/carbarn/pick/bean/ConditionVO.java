/*
 * Contract for a condition item in a list: its display text, its GroupIndex group and its key, on
 * top of being a DataSet data item.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.bean;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

public interface ConditionVO extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    String getDisplayText();

    @BaseCondition.GroupIndex
    int getGroupIndex();

    String getKey();
}
