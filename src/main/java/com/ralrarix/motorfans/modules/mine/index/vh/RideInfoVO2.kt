/*
 * Wraps a riding detail for one list row. The holder receives the item through setToViewHolder,
 * then reads a formatted total distance and a title that appends the ride count when it is
 * meaningful. Both values are computed on each call from the current bean.
 */
package com.ralrarix.motorfans.modules.mine.index.vh

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan

import com.ralrarix.motorfans.MyApplication
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2
import com.ralrarix.motorfans.common.utils.DisplayUtils
import com.ralrarix.motorfans.modules.home.center.bean.RidingDetailEntity

import osp.leobert.android.pandora.rv.DataSet

interface RideInfoVO2 : DataSet.Data<RideInfoVO2, AbsViewHolder2<RideInfoVO2>> {
    override fun setToViewHolder(viewHolder: AbsViewHolder2<RideInfoVO2>?) {
        viewHolder?.setData(this)
    }

    fun totalRide(): CharSequence?
    val title: CharSequence?

    class Impl(var bean: RidingDetailEntity?) : RideInfoVO2 {
        // Returns null when bean is null; otherwise formatting is left to RidingDetailEntity's own
        // helper.
        override fun totalRide(): CharSequence? {
            return bean?.let { RidingDetailEntity.getDisplayTotalDistance(it) }
        }


        override val title: CharSequence?
            get() {
                return if (null == bean) {
                    "骑行轨迹"
                } else {
                    val counts = bean?.counts
                    // counts is text, so only null, the empty string and the exact string 0 fall
                    // back to the plain label. A value such as 00 or 7 is shown in brackets, with
                    // the digits at 13sp.
                    if ("" == counts || "0" == counts || null == counts) {
                        "骑行轨迹"
                    } else {
                        SpannableStringBuilder().apply {
                            append("骑行轨迹(")
                            val spannableString = SpannableString(counts)
                            spannableString.setSpan(
                                    AbsoluteSizeSpan(
                                            DisplayUtils.sp2px(MyApplication.getInstance(), 13f)
                                    ), 0, spannableString.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            append(spannableString)
                            append(")")
                        }
                    }

                }

            }

        // Equality and hash use bean alone, matching what both display methods read.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Impl

            if (bean != other.bean) return false

            return true
        }

        override fun hashCode(): Int {
            return bean?.hashCode() ?: 0
        }

    }
}
