/*
 * Toolbar item with no fields. Unlike its neighbours, it uses the app's own DataSet and
 * AbsViewHolder types, so it fits only adapters built on those.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * 车库首页的工具栏(搜索入口)
 */
public class HomeToolbarVO implements DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }
}
