/*
 * Contract for one configuration row. It gives the stored name and value, plus a temporary value
 * and a state that can be changed while the page is in correction mode, so edits stay apart from
 * getConfigValue.
 */
package com.ralrarix.motorfans.modules.carbarn.config.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 车型配置的一行：配置名与值，纠错(修改)时的临时值与状态(893：非编辑状态，341：编辑状态)
 */
public interface MotorConfigItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getConfigName();

    String getConfigValue();

    /**
     * @return 页面是否处于纠错(修改)模式
     */
    boolean onModify();

    void setModifiedTmpValue(String values);

    String getModifiedTmpValue();

    void setModifyState(int modifyState);

    int getModifyState();
}
