/*
 * Saves, for the current uid, that the user has read a missing-password, missing-mobile or
 * missing-WeChat notice, by passing the matching read mask to UserNotifyOpsBean.saveOrUpdateOps.
 * Any other notification type saves nothing and yields false.
 */
package com.ralrarix.motorfans.modules.mine.index

import com.ralrarix.motorfans.modules.account.IUserInfoHolder
import com.ralrarix.motorfans.modules.mine.index.bean.UserNotifyOpsBean
import com.ralrarix.motorfans.modules.mine.index.vh.NotificationVO2
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * 用户通知操作
 * */
internal class NotifyOpsSaver(private val notification: NotificationVO2) : ObservableOnSubscribe<Boolean> {

    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        val res = when (notification.type) {
            NotificationVO2.Type.PWD_MISSING -> {
                UserNotifyOpsBean.saveOrUpdateOps(IUserInfoHolder.userInfo.uid,
                    UserNotifyOpsBean.READ_MISSING_PASSWORD_MASK)
            }
            NotificationVO2.Type.MOBILE_MISSING -> {
                UserNotifyOpsBean.saveOrUpdateOps(IUserInfoHolder.userInfo.uid,
                    UserNotifyOpsBean.READ_MISSING_MOBILE_MASK)
            }
            NotificationVO2.Type.WECHAT_MISSING -> {
                UserNotifyOpsBean.saveOrUpdateOps(IUserInfoHolder.userInfo.uid,
                    UserNotifyOpsBean.READ_MISSING_WECHAT_MASK)
            }
            else -> false
        }

        // Exactly one value is emitted and onComplete is never called; the presenter subscribes
        // without handling the value.
        emitter.onNext(res)
    }
}
