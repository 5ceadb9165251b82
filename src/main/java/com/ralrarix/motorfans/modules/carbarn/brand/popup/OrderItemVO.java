/*
 * Holds one sort option: an order code marked with MotorsQueryDTO.OrderRule, the text shown for
 * it, and whether it is the current choice. The two constructors and the matching of factories
 * differ only in the starting selected state, which is false by default. setToViewHolder hands the
 * item itself to the row holder.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.popup;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.carbarn.brand.bean.MotorsQueryDTO;

/**
 * Desc : 列表项排序,数据
 */

public class OrderItemVO implements DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {
    @MotorsQueryDTO.OrderRule
    String order;
    String displayName;

    /**
     * OrdersDataSet.select changes this flag, and OrderItemVH reads it through hasSelected when it
     * binds the row.
     */
    private boolean selected;

    public OrderItemVO(String order, String displayName) {
        this.order = order;
        this.displayName = displayName;
    }

    public OrderItemVO(String order, String displayName, boolean selected) {
        this.order = order;
        this.displayName = displayName;
        this.selected = selected;
    }

    @MotorsQueryDTO.OrderRule
    public String getOrder() {
        return order;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> dataAbsViewHolder) {
        dataAbsViewHolder.setData(this);
    }


    public static OrderItemVO of(String order, String displayName) {
        return new OrderItemVO(order, displayName);
    }

    public static OrderItemVO of(String order, String displayName, boolean selected) {
        return new OrderItemVO(order, displayName, selected);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean hasSelected() {
        return this.selected;
    }
}
