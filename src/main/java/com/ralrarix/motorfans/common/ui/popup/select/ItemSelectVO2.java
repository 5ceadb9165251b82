/*
 * Read-only view of one choice: a display name, an id and whether it is currently selected.
 */
package com.ralrarix.motorfans.common.ui.popup.select;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 单选弹窗里的一项
 */
public interface ItemSelectVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    String getItemName();

    String getItemId();

    boolean isSelected();
}
