/*
 * Defines a list item with a title and a collection of child items; setToViewHolder hands the item
 * itself to the holder's setData.
 */
package com.ralrarix.motorfans.modules.mine.index.vh

import android.support.annotation.Keep

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2

import osp.leobert.android.pandora.rv.DataSet

@Keep
interface TitleRecyclerViewVO2 : DataSet.Data<TitleRecyclerViewVO2, AbsViewHolder2<TitleRecyclerViewVO2>> {
    override fun setToViewHolder(viewHolder: AbsViewHolder2<TitleRecyclerViewVO2>?) {
        viewHolder?.setData(this)
    }

    val title: CharSequence?
    val data: Collection<DataSet.Data<*, *>>
}
