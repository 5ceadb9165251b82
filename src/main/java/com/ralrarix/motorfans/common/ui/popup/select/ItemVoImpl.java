/*
 * A mutable list item for the select popup that holds a name, an id and a selection flag. The
 * popup flips the flag with setSelected when a row is clicked.
 */
package com.ralrarix.motorfans.common.ui.popup.select;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

@Keep
public class ItemVoImpl implements ItemSelectVO2 {
    String itemName;
    String itemId;
    boolean isSelected;

    public ItemVoImpl(String itemName, String itemId, boolean isSelected) {
        this.itemName = itemName;
        this.itemId = itemId;
        this.isSelected = isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String getItemName() {
        return itemName;
    }

    @Override
    public String getItemId() {
        return itemId;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
