/*
 * Wraps an author-certification entity as a list item that gives its view holder a section name
 * plus the certified motor's name and image. The section name appends a non-zero count in
 * parentheses at 13sp; otherwise it shows the bare label. A null bean yields empty strings for the
 * name and image. Equality and hash depend only on the bean.
 */
package com.ralrarix.motorfans.modules.mine.index.vh

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import com.ralrarix.motorfans.MyApplication
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2
import com.ralrarix.motorfans.common.utils.DisplayUtils
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity
import osp.leobert.android.pandora.rv.DataSet

interface MotorCertifyVO2 : DataSet.Data<MotorCertifyVO2, AbsViewHolder2<MotorCertifyVO2>> {

    fun sectionName(): CharSequence?

    fun motorName(): String?

    fun motorImage(): String?

    override fun setToViewHolder(viewHolder: AbsViewHolder2<MotorCertifyVO2>?) {
        viewHolder?.setData(this)
    }

    class Impl(
            var bean: AuthorCertifyEntity?
    ) : MotorCertifyVO2 {

        override fun sectionName(): CharSequence? {
            return bean?.run {
                // For example, count 2 gives the label plus "(2)", with "2" sized 13sp; count 0 or
                // a null bean gives the label alone.
                count.takeIf { it != 0 }?.run {
                    val result = SpannableStringBuilder()
                            .append("认证车辆(")

                    val num = SpannableString("$this").apply {
                        setSpan(AbsoluteSizeSpan(
                                DisplayUtils.sp2px(MyApplication.getInstance(), 13f)),
                                0,
                                length,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    }

                    result.append(num).append(")")
                } ?: "认证车辆"
            } ?: "认证车辆"
        }

        override fun motorName(): String? {
            // Returns an empty string rather than null when there is no bean.
            return if (bean == null) "" else bean!!.certifyName
        }

        override fun motorImage(): String? {
            return if (bean == null) "" else bean!!.imgUrl
        }

        /**
         * True for a null bean or a count of 0, which are the same cases where sectionName shows
         * no count.
         */
        fun isNonCertify(): Boolean {
            return bean == null || bean!!.count == 0
        }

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
