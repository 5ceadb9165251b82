/*
 * Runs the two login flows and the verification-code request for the login screen. Each login sets
 * the shared onLogin flag, shows a loading dialog and sends its request through the IO scheduler
 * helper, registering the subscription with addDisposable. onFailure and onComplete clear the flag
 * and hide the dialog. On success, onLoginSuccess stores the returned user, posts a LoginEvent,
 * saves the session to preferences and notifies the application, and bindAli then closes the view.
 */
package com.ralrarix.motorfans.modules.account.login

import android.util.Pair
import com.zenderen.android.http.RetrofitException
import com.zenderen.android.mvp.BasePresenter
import com.zenderen.android.util.OrangeToast
import com.ralrarix.motorfans.MyApplication
import com.ralrarix.motorfans.common.ui.StringUtil
import com.ralrarix.motorfans.common.utils.AESUtils
import com.ralrarix.motorfans.common.utils.BuriedPointUtil
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil
import com.ralrarix.motorfans.event.LoginEvent
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber
import com.ralrarix.motorfans.modules.account.AccountApi
import com.ralrarix.motorfans.modules.account.IUserInfoHolder
import com.ralrarix.motorfans.modules.account.UserInfoEntity
import com.ralrarix.motorfans.modules.log.MotorLogManager
import com.ralrarix.motorfans.util.KtRxSchedulers
import org.greenrobot.eventbus.EventBus

class LoginPresenter(view: Contract.View) : BasePresenter<Contract.View>(view), Contract.Presenter {
    override fun loginViaPhoneAndCode(phone: String, verifyCode: String) {
        // Ignores the call while any login is pending; the flag is cleared in onFailure or
        // onComplete below.
        if (onLogin) return
        MotorLogManager.track("A_ZCDL0150000609")
        onLogin = true

        view?.showLoadingDialog("正在登录...")
        // The phone is sent AES-encrypted; when encryption returns null, the let block is skipped
        // and no request is made.
        val formPhone = AESUtils.encrypt(phone)
        formPhone?.let {
            addDisposable(AccountApi.Manager.getApi().loginViaPhoneCode(formPhone, verifyCode)
                    .compose(KtRxSchedulers.applyFlowableIo())
                    .subscribeWith(object : CommonRetrofitSubscriber<UserInfoEntity>() {
                        override fun onFailureCode(code: Int, result: com.zenderen.android.http.Result<UserInfoEntity>?) {
                            super.onFailureCode(code, result)
                            // For code 111 the view offers the register guide, prefilled with the
                            // phone and code the user entered.
                            if (code == 111){
                                view?.showRegisterGuideDialog(phone,verifyCode)
                            }
                        }
                        public override fun onSuccess(data: UserInfoEntity?) {
                            super.onSuccess(data)
                            // Storing the user and posting the event happen before bindAli closes
                            // the view.
                            onLoginSuccess(data, "手机号")
                            bindAli()
                        }

                        override fun needInterceptFailureMsg(resultCode: Int): Boolean {
                            // 111 is the only code this method reports, matching the code handled
                            // in onFailureCode.
                            return resultCode == 111
                        }

                        override fun onFailure(e: RetrofitException?) {
                            super.onFailure(e)
                            onLogin = false
                            view?.dismissLoadingDialog()
                        }

                        override fun onComplete() {
                            super.onComplete()
                            onLogin = false
                            view?.dismissLoadingDialog()
                        }
                    }))
        }
    }
    /**
     * Only asks the view to finish completely; it runs after a successful login in either flow.
     */
    fun bindAli(){
        view?.finishReal()
    }

    /**
     * tag records which flow succeeded, "手机号" or "用户名", in the tracking event.
     */
    fun onLoginSuccess(data: UserInfoEntity?, tag: String) {
        MotorLogManager.track("S_00000000000026", Pair.create("Tag", tag))
        OrangeToast.showToast("登录成功")
        // A null response skips the copy, so the holder keeps its earlier values, and those are
        // what get saved below.
        data?.let { UserInfoEntity.copyUserInfo(it, IUserInfoHolder.userInfo, true) }
        EventBus.getDefault().post(LoginEvent(true))

        val userInfo = IUserInfoHolder.userInfo
        // The mobile counts as missing when it is null, empty or the literal text "null"; only
        // then is point 501008 reported.
        if (userInfo.mobile == null || userInfo.mobile == "" || userInfo.mobile == "null") {
            BuriedPointUtil.upData(501008)
        }
        // These values are read back from the holder after the copy, so they reflect the new
        // login.
        SharePrefrenceUtil.getInstance().keep("uid", userInfo.uid)
        SharePrefrenceUtil.getInstance().keep("token", userInfo.token)
        SharePrefrenceUtil.getInstance().keep("user_state", userInfo.state)

        MyApplication.notifyLogin(1)
    }

    /**
     * Both login flows share this flag, so a password login is also blocked while a code login is
     * pending, and the reverse.
     */
    private var onLogin: Boolean = false

    /**
     * Unlike the login flows, this uses no busy flag and no loading dialog, so each call sends its
     * own request.
     */
    override fun fetchVerifyCode(phone: String) {
        val formPhone = AESUtils.encrypt(phone)
        formPhone?.let {
            addDisposable(AccountApi.Manager.getApi().sendVerifyCode(formPhone)
                    .compose(KtRxSchedulers.applyFlowableIo())
                    .subscribeWith(object : CommonRetrofitSubscriber<String>() {
                        override fun onSuccess(data: String?) {
                            super.onSuccess(data)
                            OrangeToast.showToast("获取验证码成功")
                        }
                    }))
        }
    }

    override fun loginViaUsernameAndPwd(account: String, password: String) {
        if (onLogin) return
        MotorLogManager.track("A_ZCDL0150000609")
        onLogin = true

        view?.showLoadingDialog("正在登录...")
        // Point 501007 is reported for every attempt that passes the guard, before the request is
        // made.
        BuriedPointUtil.upData(501007)
        // The password is sent as its MD5 digest, and the account name is sent as entered.
        val formPwd = StringUtil.getMD5(password)
        formPwd?.let {
            addDisposable(AccountApi.Manager.getApi().loginViaAccountPwd(account, formPwd)
                    .compose(KtRxSchedulers.applyFlowableIo())
                    .subscribeWith(object : CommonRetrofitSubscriber<UserInfoEntity>() {
                        public override fun onSuccess(data: UserInfoEntity?) {
                            super.onSuccess(data)
                            onLoginSuccess(data, "用户名")
                            bindAli()
                        }

                        override fun onFailure(e: RetrofitException?) {
                            super.onFailure(e)
                            onLogin = false
                            view?.dismissLoadingDialog()
                        }

                        override fun onComplete() {
                            super.onComplete()
                            onLogin = false
                            view?.dismissLoadingDialog()
                        }
                    }))
        }
    }
}
