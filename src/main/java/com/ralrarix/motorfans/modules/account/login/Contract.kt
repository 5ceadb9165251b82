/*
 * Defines the login contract. The presenter starts password logins, code logins and code requests.
 * The view switches between the two login modes, offers registration, shows loading and fully
 * closes the page.
 */
package com.ralrarix.motorfans.modules.account.login

import com.zenderen.android.mvp.IBasePresenter
import com.zenderen.android.mvp.ICommonView

interface Contract {
    interface View : ICommonView {
        fun asAccountPwdLoginMode()
        fun asPhoneCodeLoginMode()
        /**
         * Receives the phone and code already entered, so registration can start from them.
         */
        fun showRegisterGuideDialog(phone: String, verifyCode: String)
        /**
         * 真正完全结束掉当前页面
         */
        fun finishReal()
    }

    interface Presenter : IBasePresenter<View> {
        fun loginViaUsernameAndPwd(account: String, password: String)
        fun loginViaPhoneAndCode(phone: String, verifyCode: String)
        fun fetchVerifyCode(phone: String)
    }
}
