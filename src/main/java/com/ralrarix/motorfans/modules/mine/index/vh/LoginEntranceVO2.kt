/*
 * Field-less list item that binds itself to any IViewHolder; a null holder is ignored.
 */
package com.ralrarix.motorfans.modules.mine.index.vh

import osp.leobert.android.pandora.rv.DataSet
import osp.leobert.android.pandora.rv.IViewHolder

class LoginEntranceVO2:DataSet.Data<LoginEntranceVO2,IViewHolder<LoginEntranceVO2>> {
    override fun setToViewHolder(viewHolder: IViewHolder<LoginEntranceVO2>?) {
        viewHolder?.setData(this)
    }
}
