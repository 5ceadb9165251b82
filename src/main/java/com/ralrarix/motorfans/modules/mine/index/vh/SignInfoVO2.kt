/*
 * Carries sign-in state for one row: a check-sign bean kept in step with a SignViewVoImpl that the
 * SignView reads, plus an energy count.
 */
package com.ralrarix.motorfans.modules.mine.index.vh

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2
import com.ralrarix.motorfans.modules.mine.index.bean.CheckSignResBean
import com.ralrarix.motorfans.modules.mine.index.bean.SignViewVoImpl
import com.ralrarix.motorfans.ui.widget.SignView

import osp.leobert.android.pandora.rv.DataSet

interface SignInfoVO2 : DataSet.Data<SignInfoVO2, AbsViewHolder2<SignInfoVO2>> {
    override fun setToViewHolder(viewHolder: AbsViewHolder2<SignInfoVO2>?) {
        viewHolder?.setData(this)
    }

    fun energyCount(): Int

    fun signViewVo(): SignView.DataVO

    class Impl(bean: CheckSignResBean?) : SignInfoVO2 {//签到信息
        var energyCount: Int = 0


        /**
         * The setter copies each new bean into signViewData. The constructor's initial value
         * bypasses the setter, which is why init copies it.
         */
        var checkSignResBean: CheckSignResBean? = bean
            get() = field
            set(value) {
                field = value
                signViewData.checkSignResBean = value
            }

        private val signViewData = SignViewVoImpl()

        /**
         * Must stay below signViewData's declaration, or signViewData would still be null here.
         */
        init {
            signViewData.checkSignResBean = (bean)
        }

        override fun energyCount(): Int {
            return energyCount
        }

        override fun signViewVo(): SignView.DataVO {
            return signViewData
        }

        /**
         * energyCount is left out of equality and hash, so two items differing only in energy
         * compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Impl

            if (checkSignResBean != other.checkSignResBean) return false

            return true
        }

        override fun hashCode(): Int {
            return checkSignResBean?.hashCode() ?: 0
        }

    }
}
