/*
 * A single shared instance loads the current user's stored notice operations recorded since the
 * start of today. When nobody is logged in, it emits a new empty UserNotifyOpsBean instead.
 */
package com.ralrarix.motorfans.modules.mine.index

import com.zenderen.android.util.TimeUtil
import com.ralrarix.motorfans.common.utils.Utility
import com.ralrarix.motorfans.modules.account.IUserInfoHolder
import com.ralrarix.motorfans.modules.mine.index.bean.UserNotifyOpsBean
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * 加载今天起始时刻以来的用户操作信息
 * */
internal class TodayNotifyOpsLoader private constructor() : ObservableOnSubscribe<UserNotifyOpsBean> {
    companion object {
        private val instance = TodayNotifyOpsLoader()

        fun getInstance(): TodayNotifyOpsLoader = instance
    }

    override fun subscribe(e: ObservableEmitter<UserNotifyOpsBean>) {
        if (Utility.checkHasLogin()) {
            val bean = UserNotifyOpsBean.findByUser(IUserInfoHolder.userInfo.uid,
                TimeUtil.getTodayBeginning())

            // A missing record becomes an empty bean, because RxJava 2 rejects null in onNext; the
            // presenter then treats a uid of 0 as no record.
            e.onNext(bean ?: UserNotifyOpsBean())
        } else {
            e.onNext(UserNotifyOpsBean())
        }
    }

}
