/*
 * Contract for a selectable popup condition. PopupFilterRbItemVH reads the mutable selected flag
 * when binding and negates it when reporting a tap.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.popup;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.BaseCondition;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 筛选弹窗中可单选的一项条件：分组、key、展示文字与选中状态
 */
public interface PopupFilterRbItemVO extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    @BaseCondition.GroupIndex
    int getGroupIndex();

    String getKey();

    String getDisplayText();

    boolean hasSelected();

    void setSelected(boolean selected);
}
