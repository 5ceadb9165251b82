/*
 * Immutable header row for the grouped address list: the letter is fixed at construction, and
 * setToViewHolder hands the row itself to whichever holder the adapter binds.
 */
package com.ralrarix.motorfans.modules.address.vovh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Section header of the address list: one initial letter (or "#").
 */
public class AddressIndexVO2Impl implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    private final String name;

    public AddressIndexVO2Impl(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }
}
