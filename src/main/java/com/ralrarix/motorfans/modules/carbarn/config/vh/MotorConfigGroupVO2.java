/*
 * Contract for a configuration group title: its name, its icon URL, and two checks that the holder
 * uses to decide whether to show the correction entry.
 */
package com.ralrarix.motorfans.modules.carbarn.config.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 车型配置的分组标题：组名、图标，以及是否显示 "纠错" 入口
 */
public interface MotorConfigGroupVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getGroupName();

    String getIconUrl();

    /**
     * @return 页面是否处于纠错(修改)模式
     */
    boolean isOnModify();

    /**
     * @param adapterPosition 标题所在的位置，悬停的标题不在列表中，为 -1
     */
    boolean showModify(int adapterPosition);
}
