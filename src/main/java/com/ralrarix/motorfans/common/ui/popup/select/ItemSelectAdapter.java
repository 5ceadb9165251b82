/*
 * Holds the items for the select popup and the listener that the popup calls when a row is picked.
 * It binds no views itself. getItemList swaps a null list for a new empty one, so callers skip
 * null checks, but items added to that empty list are not kept.
 */
package com.ralrarix.motorfans.common.ui.popup.select;

import java.util.ArrayList;
import java.util.List;

public class ItemSelectAdapter {
    List<ItemVoImpl> itemList;

    public void setItemList(List<ItemVoImpl> itemList) {
        this.itemList = itemList;
    }

    /**
     * Read directly by ItemSelectPopupWindow in the same package and may stay null.
     */
    OnItemSelectListener onItemSelectListener;

    public ItemSelectAdapter(List<ItemVoImpl> itemList) {
        this.itemList = itemList;
    }

    public List<ItemVoImpl> getItemList() {
        if (itemList == null) {
            return new ArrayList<>();
        }
        return itemList;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public interface OnItemSelectListener {
        /**
         * @param position 选中的index
         * @param itemId   选中的ID
         * @param itemName 选中的名称
         */
        void onItemSelect(int position, String itemId, String itemName);
    }
}
