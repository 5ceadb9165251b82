/*
 * Holds the fixed list of six displacement ranges shown in the displacement filter and keeps at
 * most one of them selected. getCount and getItem expose the list to the adapter by position.
 * select and unSelectAll rewrite every item's flag and then call notifyChanged so the bound view
 * redraws.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.popup;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;

import java.util.Arrays;
import java.util.List;

/**
 * Desc : 排量 filter数据
 */

public class DisplacementFilterDataSet extends DataSet {
    /**
     * Neighbouring ranges share a bound, so 125 ends the first range and starts the second. The
     * last range has a null max and is shown as open-ended.
     */
    private final List<DisplacementItemVOImpl> items = Arrays.asList(
            DisplacementItemVOImpl.of(50, 125),
            DisplacementItemVOImpl.of(125, 250),
            DisplacementItemVOImpl.of(250, 400),
            DisplacementItemVOImpl.of(400, 800),
            DisplacementItemVOImpl.of(800, 1000),
            DisplacementItemVOImpl.of(1000, null)
    );

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Data getItem(int realPosition) {
        // A negative position gives null, but a position of six or more still throws from
        // List.get.
        if (realPosition < 0) return null;
        return items.get(realPosition);
    }

    /**
     * 选中某一项
     * <p>
     * 先全部置为false,然后对应item置为true
     *
     * @param position position
     */
    public void select(int position) {
        // The loop compares each index with position, so a position outside 0..5, such as -1,
        // clears every item just as unSelectAll does.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == position);
        }
        notifyChanged();
    }

    /**
     * 重置状态,全部为false
     */
    public void unSelectAll() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(false);
        }
        notifyChanged();
    }


}
