package com.ralrarix.motorfans.modules.global.vh.feedflow;

import android.content.Context;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;

/**
 * Base of the relations that show the ItemEntityDTO family (ItemEntity and its kin) as feed cards
 * in the old DataSet; the cards open details with the context given here.
 */
public abstract class ItemEntityInheritArchDVRelation<T extends ItemEntityDTO> implements DataSet.DVRelation<T> {

    protected Context context;

    public ItemEntityInheritArchDVRelation(Context context) {
        this.context = context;
    }
}
