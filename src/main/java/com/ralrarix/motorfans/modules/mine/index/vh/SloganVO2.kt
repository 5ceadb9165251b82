/*
 * Produces the registration line for a profile row from either of two entity types. Impl delegates
 * to UserInfoEntity's formatter, while Impl2 formats the date and optional location itself.
 */
package com.ralrarix.motorfans.modules.mine.index.vh

import android.text.TextUtils

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2
import com.ralrarix.motorfans.modules.account.UserInfoEntity
import com.ralrarix.motorfans.modules.mine.bio.bean.UserBriefEntity
import com.ralrarix.motorfans.util.Transformation

import osp.leobert.android.pandora.rv.DataSet

interface SloganVO2 : DataSet.Data<SloganVO2, AbsViewHolder2<SloganVO2>> {
    override fun setToViewHolder(viewHolder: AbsViewHolder2<SloganVO2>?) {
        viewHolder?.setData(this)
    }

    fun signUpFrom(): String?


    class Impl(var bean: UserInfoEntity?) : SloganVO2 {

        override fun signUpFrom(): String? {
            return bean?.let { UserInfoEntity.getDisplayRegisterTime(it) }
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

    class Impl2(var bean: UserBriefEntity?) : SloganVO2 {

        override fun signUpFrom(): String? {
            // A null bean gives null rather than an empty line.
            val signature: UserBriefEntity = bean ?: return null
            var createDate = signature.createDate
            // Trims a date-time in yyyy-MM-dd HH:mm:ss form to its date part. If parsing or
            // formatting throws, the raw createDate is kept and the stack trace is printed.
            try {
                createDate = Transformation.dateConverToString(
                    Transformation.stringConverToDate(signature.createDate, "yyyy-MM-dd HH:mm:ss"),
                    "yyyy-MM-dd"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Location is prefixed only when both province and city are non-empty, as
            // province·city, two spaces, then the date and the join suffix. Otherwise the date and
            // suffix stand alone.
            return if (TextUtils.isEmpty(signature.province) || TextUtils.isEmpty(signature.city))
                "${createDate}加入示例社区" else StringBuilder().append(signature.province).append("·")
                    .append(signature.city)
                    .append("  ").append(createDate).append("加入示例社区").toString()
        }

        /**
         * Like Impl, equality looks only at bean.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Impl2
            if (bean != other.bean) return false
            return true
        }

        override fun hashCode(): Int {
            return bean?.hashCode() ?: 0
        }

    }
}
