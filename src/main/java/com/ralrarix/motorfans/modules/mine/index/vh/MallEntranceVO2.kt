/*
 * Marker item type for a list row with no fields of its own; it binds itself to the given view
 * holder and ignores a null holder.
 */
package com.ralrarix.motorfans.modules.mine.index.vh

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2
import osp.leobert.android.pandora.rv.DataSet

interface MallEntranceVO2 : DataSet.Data<MallEntranceVO2, AbsViewHolder2<MallEntranceVO2>> {

    class Impl : MallEntranceVO2

    override fun setToViewHolder(viewHolder: AbsViewHolder2<MallEntranceVO2>?) {
        viewHolder?.setData(this)
    }

}
