/*
 * Contract of a range choice row: label text, selection state and optional bounds that the filter
 * reads back.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.popup;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * 品牌页筛选弹窗中的一个区间(价格、排量)；getMin/getMax 为 null 表示不限
 */
public interface PopupFilterRbItemVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    CharSequence getDisplayInfo();

    boolean hasSelected();

    String getMin();

    String getMax();
}
