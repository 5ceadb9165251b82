/*
 * Runs a login screen with three ways in: username and password, phone number with an SMS
 * verification code, and WeChat authorization. The overridden setup hooks supply the layout,
 * attach input filters and wire every click and text listener. Validated input goes to the
 * presenter, which answers through overridden methods such as showRegisterGuideDialog and
 * finishReal. The screen closes through finishReal on a WeChat success, on a LoginEvent received
 * over EventBus, on a login found during onResume, or after registration. The EventBus
 * registration made in initListener is undone in onDestroy, and a countdown timer locks the code
 * button for 60 seconds after each request.
 */
package com.ralrarix.motorfans.modules.account.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.WindowManager

import com.zenderen.android.LoginActionToken
import com.zenderen.android.LoginTrigger
import com.zenderen.android.TokenFactory
import com.zenderen.android.framework.CommonActivity
import com.zenderen.android.http.RetrofitException
import com.zenderen.android.util.CommonUtil
import com.zenderen.android.util.OrangeToast
import com.ralrarix.motorfans.MTMainActivity
import com.ralrarix.motorfans.R
import com.ralrarix.motorfans.common.domain.Closure
import com.ralrarix.motorfans.common.threading.MainThreadImpl
import com.ralrarix.motorfans.common.ui.StringUtil
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog
import com.ralrarix.motorfans.common.utils.AESUtils
import com.ralrarix.motorfans.common.utils.BuriedPointUtil
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil
import com.ralrarix.motorfans.common.utils.Utility
import com.ralrarix.motorfans.event.DialogEvent
import com.ralrarix.motorfans.event.LoginCancelEvent
import com.ralrarix.motorfans.event.LoginEvent
import com.ralrarix.motorfans.http.MyCallBack
import com.ralrarix.motorfans.http.WebApi
import com.ralrarix.motorfans.login.FindPassWayActivity
import com.ralrarix.motorfans.login.RegistActivity
import com.ralrarix.motorfans.modules.account.IUserInfoHolder
import com.ralrarix.motorfans.modules.account.UserInfoEntity
import com.ralrarix.motorfans.modules.account.wx.bean.WxAuthResBean
import com.ralrarix.motorfans.modules.log.MotorLogManager
import com.ralrarix.motorfans.util.PageName
import com.ralrarix.wanmt.wxapi.WxShareAndLoginUtils
import com.tencent.bugly.crashreport.CrashReport

import kotlinx.android.synthetic.main.app_activity_login_page.*

import okhttp3.Call

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Both the presenter and the EventBus can drive this screen's UI, so view methods here may be
 * reached from outside the click handlers.
 */
@PageName("登录页面")
class LoginActivity : CommonActivity(), Contract.View {

    /**
     * The filter keeps no state, so the account and password fields share one instance.
     */
    private val inputFilter: InputFilter = WhitespaceInputFilter.instance

    // Rejects a single space or line break; null input is rejected as well
    private class WhitespaceInputFilter : InputFilter {

        companion object {
            val instance: WhitespaceInputFilter = WhitespaceInputFilter()
        }

        /**
         * A null return keeps the inserted text and an empty string drops it. The filter drops
         * text only when the whole inserted chunk is one space or one newline, so a pasted "a b"
         * passes unchanged.
         */
        override fun filter(
            source: CharSequence?, start: Int, end: Int,
            dest: Spanned?, dstart: Int, dend: Int
        ): CharSequence? {
            source ?: return ""
            val ret = if (source != " " && !source.toString().contentEquals("\n")) null
            else ""
            return ret
        }
    }

    /**
     * This runs for 60000 ms with a tick each second. A tick at 59,980 ms left shows "59S", and a
     * late tick with 900 ms left rounds down to 0, which restores the button at once.
     */
    private var timer: CountDownTimer = object : CountDownTimer(60000, 1000) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // The button is disabled again on every tick, so it stays locked for the whole
            // countdown.
            login_btn_get_phone_code.isEnabled = false
            val l = millisUntilFinished / 1000
            if (l <= 0) {
                this.onFinish()
                return
            }

            login_btn_get_phone_code.text = "${l}S"
        }

        override fun onFinish() {
            login_btn_get_phone_code.isEnabled = true
            login_btn_get_phone_code.setText(R.string.getverifycode)
        }
    }

    companion object Launcher {

        /**
         * The token is created even when the caller is not a LoginTrigger, but it is handed back
         * only to callers that are one. The intent itself carries no extras.
         */
        fun start(context: Context) {
            val intent: Intent = Intent(context, LoginActivity::class.java)

            val loginToken = TokenFactory.loginToken(context)
            if (context is LoginTrigger) {
                context.setLoginToken(loginToken.token)
            }

            context.startActivity(intent)
        }

    }

    override fun setContentViewId(): Int {
        return R.layout.app_activity_login_page
    }

    override fun initView() {
        // Assigning a new array replaces any filters already on these fields.
        et_account.filters = arrayOf(inputFilter)
        et_password.filters = arrayOf(inputFilter)
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initListener() {
        // The presenter must exist before any listener below can call it, or touching the lateinit
        // field would throw.
        initPresenter()
        EventBus.getDefault()
            .register(this)
        login_tv_use_phone_code.setOnClickListener { asPhoneCodeLoginMode() }
        login_tv_use_account_pwd.setOnClickListener { asAccountPwdLoginMode() }

        id_back.setOnClickListener { onBackPressed() }
        btn_regist.setOnClickListener {
            BuriedPointUtil.upData(501004)
            MotorLogManager.track("A_ZCDL01030277")
            val intent = Intent(this, RegistActivity::class.java)
            // Request code 1001 is the one onActivityResult checks for a finished registration.
            startActivityForResult(intent, 1001)
        }
        login_btn_tv_forget_pwd.setOnClickListener {
            MotorLogManager.track("A_ZCDL01030279")
            BuriedPointUtil.upData(501006)
            val intent = Intent(it.context, FindPassWayActivity::class.java)
            // Request code 100 is the one onActivityResult checks for the password-recovery flow.
            startActivityForResult(intent, 100)
        }

        img_see.setOnClickListener {
            // isSee starts false, so the first tap reveals the password and the next tap masks it
            // again.
            if (isSee) {
                img_see.setBackgroundResource(R.mipmap.login_eye_close)
                et_password.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                isSee = false
            } else {
                img_see.setBackgroundResource(R.mipmap.login_eye_open)
                et_password.inputType =
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                isSee = true
            }
            if (et_password.text != null) {
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                et_password.setSelection(et_password.text.length)
            }
        }
        login_btn_login_via_account_pwd.setOnClickListener {
            val accountName: String = et_account.text.toString()
            val accountPassword: String = et_password.text.toString()
            // The username is checked before the password, so when both are empty only the
            // username prompt appears.
            if (TextUtils.isEmpty(accountName)) {
                OrangeToast.showToast("请输入用户名")
            } else if (accountPassword.isEmpty()) {
                OrangeToast.showToast(resources.getString(R.string.enter_password))
            } else {
                presenter.loginViaUsernameAndPwd(accountName, accountPassword)
            }
        }
        et_account.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.isNotEmpty()) {
                        // INVISIBLE keeps the clear icon's space in the layout, so the field does
                        // not shift as text comes and goes.
                        img_cancel.visibility = View.VISIBLE
                    } else {
                        img_cancel.visibility = View.INVISIBLE
                    }
                }
                if (s == null) {
                    img_cancel.visibility = View.INVISIBLE
                }
            }
        })
        img_cancel.setOnClickListener { et_account.setText("") }
        login_img_phone_clear.setOnClickListener { login_et_phone.setText("") }
        login_et_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.isNotEmpty()) {
                        login_img_phone_clear.visibility = View.VISIBLE
                    } else {
                        login_img_phone_clear.visibility = View.INVISIBLE
                    }
                }
                if (s == null) {
                    login_img_phone_clear.visibility = View.INVISIBLE
                }
            }
        })
        login_btn_via_code.setOnClickListener {
            val phoneNum = login_et_phone.text.toString()
            val code = login_et_phone_code.text.toString()
            // The checks run in order: an empty number, then a malformed number, then an empty
            // code. Only the first failure is shown.
            when {
                phoneNum.isEmpty() -> OrangeToast.showToast("手机号码不能为空")
                !StringUtil.isMobileNO(phoneNum) -> OrangeToast.showToast("非法手机号,请重新输入")
                code.isEmpty() -> OrangeToast.showToast("验证码不能为空")
                else -> presenter.loginViaPhoneAndCode(phoneNum, code)
            }
        }
        login_btn_get_phone_code.setOnClickListener {
            val phoneNum = login_et_phone.text.toString()
            when {
                phoneNum.isEmpty() -> OrangeToast.showToast(R.string.account_phone)
                !StringUtil.isMobileNO(phoneNum) -> OrangeToast.showToast(R.string.erroe_phone)
                else -> {
                    // The countdown starts as soon as the request is sent, whatever that request
                    // later returns.
                    presenter.fetchVerifyCode(phoneNum)
                    timer.start()
                }
            }
        }

        login_ll_wx.setOnClickListener {
            BuriedPointUtil.upData(501012)
            // This blocks repeat taps while authorization is under way, and onResume makes the
            // button clickable again.
            login_ll_wx.isClickable = false
            MotorLogManager.track(
                "A_ZCDL0150000610",
                Pair.create("Tag", "微信")
            )
            val launchResult = WxShareAndLoginUtils.oauth(object : WxShareAndLoginUtils.WxLifecycleCallback.Adapter() {
                override fun onLaunchFailOrCancel() {
                    super.onLaunchFailOrCancel()
                    // The dismissal is delayed by 200 ms and happens only if a dialog is still
                    // showing.
                    MainThreadImpl.getInstance().postDelayed(
                        {
                            if (isDialogShowing)
                                dismissLoadingDialog()
                        }, 200
                    )
                }

                override fun onFetchCode(code: String) {
                    // The "启动微信" dialog is swapped for a "登录中..." one while the authorization code
                    // is exchanged.
                    dismissLoadingDialog()
                    showLoadingDialog("登录中...")
                    WxShareAndLoginUtils.getInstance()
                        .loginViaWechatCode(
                            code, object :
                                WxShareAndLoginUtils.ThirdPartyLoginSubscriber(object : Closure {
                                    override fun invoke(vararg args: Any?) {
                                        // Only a RetrofitException with code 108 shows the
                                        // server's own message. Any other failure, including an
                                        // empty argument list, falls through to the generic retry
                                        // toast.
                                        if (args != null && args.isNotEmpty() && args[0] is RetrofitException) {
                                            val exception = args[0] as RetrofitException
                                            if (exception.code == 108) {
                                                OrangeToast.showToast(exception.msg)
                                                dismissLoadingDialog()
                                                return
                                            }
                                        }
                                        OrangeToast.showToast("登录失败，请重试")
                                        dismissLoadingDialog()
                                    }
                                }) {
                                override fun onSuccess(response: WxAuthResBean) {
                                    super.onSuccess(response)
                                    finishReal()
                                }
                            })
                }
            })
            // The loading dialog appears only when oauth reports a successful launch, so a failed
            // launch leaves no dialog to dismiss.
            if (launchResult)
                showLoadingDialog("启动微信")
        }
    }

    override fun initPresenter() {
        presenter = LoginPresenter(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        if (event.hasLogin) {
            dismissLoadingDialog()
            finishReal()
        }
    }

    override fun asPhoneCodeLoginMode() {
        BuriedPointUtil.upData(501005)
        // Both modes log the same event id and differ only in the Tag value.
        MotorLogManager.track(
            "A_ZCDL01030273",
            Pair.create("Tag", "验证码登录")
        )
        // GONE removes the other form from the layout entirely, so only one mode takes up space.
        login_ll_via_account.visibility = View.GONE
        login_ll_via_code.visibility = View.VISIBLE
    }

    override fun asAccountPwdLoginMode() {
        BuriedPointUtil.upData(501013)
        MotorLogManager.track(
            "A_ZCDL01030273",
            Pair.create("Tag", "账号登录")
        )
        login_ll_via_account.visibility = View.VISIBLE
        login_ll_via_code.visibility = View.GONE
    }

    override fun finishReal() {
        // The soft keyboard is hidden before finishing, so it does not stay open over the screen
        // underneath.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        CommonUtil.hideInputMethod(this)
        finish()
    }

    override fun showRegisterGuideDialog(phone: String, verifyCode: String) {

        // The dialog is kept in a field so the cancel listener can dismiss the same instance.
        dialog = CommonDialog(this,
            null,
            "该手机号未注册，是否注册一个新账号",
            "注册",
            "取消",
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    BuriedPointUtil.upData(501015)
                    // Registration reuses the phone number and code the user already entered.
                    registerByCode(phone, verifyCode)
                }
            },
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    BuriedPointUtil.upData(501016)
                    dialog.dismiss()
                }
            }
        )
        dialog.showDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK leaves this screen open.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 ->
                    if (data?.getStringExtra("finish") == "finish") {
                        Log.i("finish", "findPass finish")
                        val intent = Intent()
                        intent.putExtra("finish", "finish")
                        setResult(Activity.RESULT_OK, intent)
                        finishReal()
                    }
                1001 -> {
                    // Registration reports success as the "result" extra with the value "yes". Any
                    // other value keeps the login screen open.
                    if (data?.getStringExtra("result") == "yes")
                        finishReal()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The page event is logged on every resume, not only on first display.
        MotorLogManager.track("P_ZCDL0150")
        login_ll_wx.isClickable = true
        // A login finished elsewhere, for example on a screen opened from here, closes this one
        // when it comes back to the front.
        if (Utility.checkHasLogin()) {
            finishReal()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED, Intent())
        // 取消
        val lastToken = LoginActionToken.sLastLoginActionToken?.token
        // The cancel event carries the token of the last login action, or null when there is none.
        EventBus.getDefault().post(LoginCancelEvent(lastToken))
        finishReal()
    }

    override fun onDestroy() {
        // Cancelling stops ticks that would otherwise touch the code button after the views are
        // gone.
        timer.cancel()
        EventBus.getDefault()
            .unregister(this)
        presenter.onDestroy()
        super.onDestroy()
    }

    private fun registerByCode(phone: String, code: String) {
        // The phone number is encrypted before sending, while the verification code is sent as
        // typed.
        WebApi.registerByCode(AESUtils.encrypt(phone), code, object : MyCallBack() {
            override fun onError(call: Call, e: Exception, id: Int) {
                StringUtil.Error(this@LoginActivity, e)
            }

            override fun onSuccess(response: String) {
                try {
                    val json: JSONObject = JSONObject(response)
                    // Only a code of 0 counts as success. On success the user info is stored from
                    // "data", the new-user dialog event and a login event are posted, the uid is
                    // saved, and the main screen opens.
                    if (json.getInt("code") == 0) {
                        OrangeToast.showToast("注册成功")
                        // 登入
                        UserInfoEntity.setUserInfo(IUserInfoHolder.userInfo,
                            json.getString("data"),
                            true
                        )
                        val event = DialogEvent()
                        event.setType("newuser")
                        EventBus.getDefault()
                            .post(event)
                        // 发送登入事件
                        EventBus.getDefault()
                            .post(LoginEvent(true))
                        SharePrefrenceUtil.getInstance().keep("uid", IUserInfoHolder.userInfo.getUid())
                        val intent = Intent(this@LoginActivity, MTMainActivity::class.java)
                        startActivity(intent)
                        finishReal()
                    } else {
                        // Any nonzero code shows the server's "msg" text.
                        OrangeToast.showToast(json.getString("msg"))
                    }
                } catch (e: Exception) {
                    // A malformed response is logged and reported to the crash service, and the
                    // user sees no toast.
                    e.printStackTrace()
                    CrashReport.postCatchedException(e)
                }
            }
        })
    }

    /**
     * This is assigned in initPresenter and released in onDestroy.
     */
    lateinit var presenter: Contract.Presenter

    private var isSee = false
    /**
     * This is assigned each time showRegisterGuideDialog runs, so reading it before then throws.
     */
    lateinit var dialog: CommonDialog
}
