/*
 * Declares the MVP contract pairing a presenter with a view. The presenter handles account actions
 * such as login and logout, refreshes user info, and fetches stories, notifications and medals.
 * The view mounts a wrapper data set and reacts to state changes.
 */
package com.ralrarix.motorfans.modules.mine.index

import com.zenderen.android.mvp.IBasePresenter
import com.zenderen.android.mvp.ICommonView
import com.ralrarix.motorfans.modules.account.UserInfoEntity
import com.ralrarix.motorfans.modules.mine.index.vh.NotificationVO2
import osp.leobert.android.pandora.rv.DataSet
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet

interface KtContact {
    interface Presenter : IBasePresenter<View> {

        fun wechatLogin()

        fun onLogout()

        fun onLogin()

        fun refreshUserInfo(data: UserInfoEntity)

        fun fetchNewestStory(uid: Int)

        fun readUserNotify(data: NotificationVO2)

        fun getUserInfo()

        fun fetchOwnMedalInfo()
    }

    interface View : ICommonView {
        fun mountDataSource(wholeDataSet: PandoraWrapperRvDataSet<DataSet.Data<*, *>>)

        fun onStateChanged()
    }
}
