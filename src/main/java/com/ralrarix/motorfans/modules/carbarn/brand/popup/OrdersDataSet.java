/*
 * Holds the three fixed sort options, with the first one preselected, and exposes them to the
 * adapter by count and position. select marks the item at the given index, clears the rest, and
 * then calls notifyChanged so the bound list redraws.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.popup;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;

import java.util.Arrays;
import java.util.List;

/**
 * Desc : 列表排序 数据
 */

public class OrdersDataSet extends DataSet {
    private final List<OrderItemVO> orders = Arrays.asList(
            OrderItemVO.of("1", "关注度高", true),
            OrderItemVO.of("2", "价格高"),
            OrderItemVO.of("3", "价格低")
    );

    private int selectedIndex = -1;

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Data getItem(int realPosition) {
        // A negative position gives null, but positions of 3 and up still throw from List.get.
        if (realPosition < 0) return null;
        return orders.get(realPosition);
    }

    public void select(int index) {
        if (selectedIndex == index) return;
        for (int i = 0; i < orders.size(); i++) {
            orders.get(i).setSelected(i == index);
        }
        notifyChanged();
    }
}
