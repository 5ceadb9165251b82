/*
 * Wraps an owned-medal entity as a list item that gives its view holder a title, a notify flag and
 * the entity itself. The title is a plain label unless the received count is non-zero; in that
 * case the count is appended in parentheses, with its digits sized at 13sp. Equality and hash
 * cover both the bean and the notify flag, so two items with the same bean but different notify
 * values are unequal.
 */
package com.ralrarix.motorfans.modules.mine.index.vh

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import com.ralrarix.motorfans.MyApplication
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2
import com.ralrarix.motorfans.common.utils.DisplayUtils
import com.ralrarix.motorfans.modules.mine.index.bean.OwnMedalSimpleEntity
import osp.leobert.android.pandora.rv.DataSet

interface MedalInfoVO2 : DataSet.Data<MedalInfoVO2, AbsViewHolder2<MedalInfoVO2>> {

    fun getTitle(): CharSequence?

    fun shouldNotify(): Boolean

    fun ownMedalSimpleEntity(): OwnMedalSimpleEntity?

    override fun setToViewHolder(viewHolder: AbsViewHolder2<MedalInfoVO2>?) {
        viewHolder?.setData(this)
    }

    class Impl(
            var bean: OwnMedalSimpleEntity?
    ) : MedalInfoVO2 {
        /**
         * Set by callers; defaults to false and is returned unchanged by shouldNotify.
         */
        var notify: Boolean = false

        override fun shouldNotify(): Boolean {
            return notify
        }

        override fun ownMedalSimpleEntity(): OwnMedalSimpleEntity? = bean

        override fun getTitle(): CharSequence? {
            return bean?.run {
                // A zero count or a null bean falls back to the bare label; for example, received
                // 3 yields the label followed by "(3)", with "3" at 13sp.
                received.takeIf { it != 0 }?.run {
                    val result = SpannableStringBuilder()
                            .append("成就勋章(")

                    val num = SpannableString("$this").apply {
                        setSpan(AbsoluteSizeSpan(
                                DisplayUtils.sp2px(MyApplication.getInstance(), 13f)),
                                0,
                                length,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    }

                    result.append(num).append(")")
                } ?: "成就勋章"
            } ?: "成就勋章"
        }

        /**
         * Compares by class, bean and notify, consistent with hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Impl

            if (bean != other.bean) return false
            if (notify != other.notify) return false

            return true
        }

        override fun hashCode(): Int {
            var result = bean?.hashCode() ?: 0
            result = 31 * result + notify.hashCode()
            return result
        }
    }
}
