/*
 * Describes the shortcut entrance row, whose only input is a shop count that decides whether a
 * shop entry applies.
 */
package com.ralrarix.motorfans.modules.mine.index.vh

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2

import osp.leobert.android.pandora.rv.DataSet

interface ShortCutEntranceVO2 : DataSet.Data<ShortCutEntranceVO2, AbsViewHolder2<ShortCutEntranceVO2>> {
    override fun setToViewHolder(viewHolder: AbsViewHolder2<ShortCutEntranceVO2>?) {
        viewHolder?.setData(this)
    }

    fun hasShop(): Boolean

    class Impl(var shopCount: Int) : ShortCutEntranceVO2 {

        /**
         * Zero or a negative count both mean no shop.
         */
        override fun hasShop(): Boolean {
            return shopCount > 0
        }


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Impl

            if (shopCount != other.shopCount) return false

            return true
        }

        /**
         * The hash is the count itself, consistent with equals comparing only shopCount.
         */
        override fun hashCode(): Int {
            return shopCount
        }

    }
}
