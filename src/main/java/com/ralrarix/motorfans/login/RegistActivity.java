/*
 * Runs the phone-number registration screen: the user enters a number, requests an SMS
 * verification code, and registers with that code, or signs in with WeChat instead. Clicks go
 * through onClick, which checks the number before calling getVerifyCode or registerWithCode. Both
 * encrypt the number with AESUtils before handing it to WebApi. A successful sign-in saves uid,
 * token and state to shared preferences, posts a LoginEvent and notifies MyApplication.
 * Registration and WeChat then finish with RESULT_OK, while login opens the main screen. A server
 * code of 101 means the number is taken, and a dialog offers loginWithCode with the same number
 * and code.
 */
package com.ralrarix.motorfans.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderen.android.LoginActionToken;
import com.zenderen.android.LoginTrigger;
import com.zenderen.android.TokenFactory;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.util.CenterToast;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.account.BP_RegisterPage;
import com.ralrarix.motorfans.common.domain.Closure;
import com.ralrarix.motorfans.common.threading.MainThreadImpl;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.AESUtils;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.event.DialogEvent;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.home.WebActivityStarter;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.account.wx.bean.WxAuthResBean;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.wanmt.wxapi.WxShareAndLoginUtils;
import com.tencent.bugly.crashreport.CrashReport;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *
 * 注册页
 */
@BP_RegisterPage
public class RegistActivity extends BaseActiviy implements View.OnClickListener {
    /**
     * Used only as the Log.i tag in loginWithCode.
     */
    private String logTag = "JDD@RegistActivity";
    /**
     * Set in onCreate and cleared in onDestroy; the code-101 branch of registerWithCode checks it
     * for null, so a response arriving after destroy shows no dialog.
     */
    Context context;
    private ImageView cancelImage;
    private EditText accountInput;
    private EditText passwordInput;
    private Button getCodeButton;
    private TextView errorInfoText;
    private Button loginButton;
    private View wechatLayout;
    /**
     * Kept as a field so the "更换号码" listener can dismiss the same dialog it belongs to.
     */
    public CommonDialog dialog;


    /**
     * Builds a login token and, only when the caller implements LoginTrigger, gives the caller the
     * token string; the token is not added to the intent itself.
     */
    public static void startActivityWithAction(Context context) {
        Intent intent = new Intent(context, RegistActivity.class);
        LoginActionToken token = TokenFactory.loginToken(context);
        if (context instanceof LoginTrigger) {
            ((LoginTrigger) context).setLoginToken(token.getToken());
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        context = this;
        // initViews uses findViewById, so it must run after setContentView or every lookup returns
        // null.
        initViews();
    }

    /**
     * 过滤空格和换行
     */
    private InputFilter whitespaceFilter = new InputFilter() {
        // Returning "" drops the inserted text and returning null keeps it unchanged; the check
        // matches only when the whole inserted chunk is exactly one space or one newline, so
        // pasted text such as "138 0000" keeps its space.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };


    private void initViews() {
        loginButton = (Button) findViewById(R.id.btn_login);
        wechatLayout = findViewById(R.id.register_ll_wechat);
        loginButton.setOnClickListener(this);
        loginButton.setClickable(true);
        cancelImage = (ImageView) findViewById(com.ralrarix.wanmt.R.id.img_cancel);
        cancelImage.setOnClickListener(this);
        accountInput = (EditText) findViewById(com.ralrarix.wanmt.R.id.et_account);
        passwordInput = (EditText) findViewById(com.ralrarix.wanmt.R.id.et_password);
        getCodeButton = (Button) findViewById(R.id.btn_getcode);
        getCodeButton.setOnClickListener(this);
        // setFilters replaces any filters already set on these fields with just the whitespace
        // filter.
        accountInput.setFilters(new InputFilter[]{whitespaceFilter});
        passwordInput.setFilters(new InputFilter[]{whitespaceFilter});

        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuriedPointUtil.upData(501012);
                MotorLogManager.track("A_ZCDL0200000916", Pair.create("Tag", "微信"));

                // oauth returns true when WeChat was launched, and only then is the "启动微信" loading
                // dialog shown; the callbacks below are what hide it again.
                if (WxShareAndLoginUtils.oauth(new WxShareAndLoginUtils.WxLifecycleCallback.Adapter() {
                    @Override
                    public void onLaunchFailOrCancel() {
                        super.onLaunchFailOrCancel();
                        // On launch failure or cancel, the loading dialog is hidden 200 ms later
                        // on the main thread rather than at once.
                        MainThreadImpl.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                            }
                        }, 200);
                    }

                    @Override
                    public void onFetchCode(String code) {
                        // Swaps the "starting WeChat" dialog for a "logging in" dialog while the
                        // code is exchanged with the server.
                        hideLoadingDialog();
                        showLoadingDialog("登录中...");

                        WxShareAndLoginUtils.getInstance().loginViaWechatCode(code, new WxShareAndLoginUtils.ThirdPartyLoginSubscriber(new Closure() {
                            @Override
                            public void invoke(Object[] args) {
                                // The closure receives the failure; a RetrofitException with code
                                // 108 shows the server's own message, and any other failure,
                                // including null or empty args, falls through to the generic retry
                                // toast. Both paths hide the loading dialog.
                                if (args != null && args.length > 0) {
                                    if (args[0] instanceof RetrofitException) {
                                        RetrofitException ex = (RetrofitException) args[0];
                                        if (ex.code == 108) {
                                            OrangeToast.showToast(ex.msg);
                                            hideLoadingDialog();
                                            return;
                                        }
                                    }
                                }
                                OrangeToast.showToast("登录失败，请重试");
                                hideLoadingDialog();
                            }
                        }) {
                            @Override
                            public void onSuccess(WxAuthResBean wxAuthResBean) {
                                // The base subscriber's handling runs first, then the screen
                                // closes with the same RESULT_OK result as a phone registration.
                                super.onSuccess(wxAuthResBean);
                                finishWithLoginResult();
                            }
                        });
                    }
                }))
                    showLoadingDialog("启动微信");
            }
        });
        ImageView imgBack = (ImageView) findViewById(com.ralrarix.wanmt.R.id.id_back);
        errorInfoText = findViewById(R.id.register_tv_error_info);//提示错误信息文本
        // Stays hidden until a server response reports an error message.
        errorInfoText.setVisibility(View.GONE);
        imgBack.setOnClickListener(this);
        findViewById(R.id.btn_agree).setOnClickListener(this);
        //手机号输入框
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the account field has text; INVISIBLE keeps its
                // layout space so the field does not shift.
                if (s.length() > 0) {
                    cancelImage.setVisibility(View.VISIBLE);
                } else {
                    cancelImage.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case com.ralrarix.wanmt.R.id.id_back:
                finish();
                break;
            case R.id.btn_login://注册按钮
                String phone = accountInput.getText().toString();
                String code = passwordInput.getText().toString();
                // Checks run in order (empty number, bad format, empty code) and the first failure
                // shows a toast and stops, so registration is sent only with a valid number and a
                // non-empty code.
                if (phone.isEmpty()) {
                    CenterToast.showToast("手机号码不能为空");
                } else if (!StringUtil.isMobileNO(phone)) {
                    CenterToast.showToast("非法手机号,请重新输入");
                } else if (code.isEmpty()) {
                    CenterToast.showToast("验证码不能为空");
                } else {
                    registerWithCode(phone, code);
                }
                break;
            case R.id.btn_getcode://获取验证码
                String accountNumber = accountInput.getText().toString();
                if (accountNumber.isEmpty()) {
                    CenterToast.showToast(R.string.account_phone);
                } else if (!StringUtil.isMobileNO(accountNumber)) {
                    CenterToast.showToast(R.string.erroe_phone);
                } else {
                    // The countdown starts as soon as the request is sent, whatever the server
                    // later answers, so the button is locked even if sending fails.
                    getVerifyCode(accountNumber);
                    verifyCodeTimer.start();
                }
                break;
            case R.id.btn_agree://注册协议
                BuriedPointUtil.upData(501019);
                WebActivityStarter.startUserAgreement(this, "用户注册协议");
                break;
            case com.ralrarix.wanmt.R.id.img_cancel://取消按钮
                accountInput.setText("");
                break;
        }
    }

    /**
     * Runs 60 seconds with a tick each second; each tick disables the get-code button and shows
     * the whole seconds left, e.g. 59400 ms becomes "59S".
     */
    CountDownTimer verifyCodeTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setEnabled(false);//变成用户无法点击验证码按钮
            int time = (int) (millisUntilFinished / 1000);
            // Integer division sends anything under 1000 ms to 0, so the last partial second
            // restores the button through onFinish instead of showing "0S".
            if (time <= 0) {
                onFinish();
            } else {
                getCodeButton.setText(millisUntilFinished / 1000 + "S");
            }
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its original label so a new code can be
            // requested.
            getCodeButton.setEnabled(true);
            getCodeButton.setText(R.string.getverifycode);
        }
    };

    @Override
    protected void onDestroy() {
        context = null;
        // Cancelling stops pending ticks from touching the button of a destroyed activity; the
        // field is then nulled.
        verifyCodeTimer.cancel();
        verifyCodeTimer = null;
        Debug.d("MotorFans", "registerActivity destroy");
        super.onDestroy();
    }

    /**
     * 获取验证码
     */
    public void getVerifyCode(String str) {
        // Only the phone number is encrypted before sending.
        final String phone = AESUtils.encrypt(str);
        BuriedPointUtil.upData(501010);
        WebApi.getTeleCode(phone, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                JSONObject object;
                try {
                    object = new JSONObject(response);
                    int error = object.getInt("code");
                    // A code of 0 means the SMS was sent; any other value shows the server's msg.
                    // Unparseable JSON is only printed, so the user sees nothing.
                    if (error == 0) {
                        MotorLogManager.track("A_ZCDL01040284");
                        OrangeToast.showToast("获取验证码成功");
                    } else {
                        String msg = object.getString("msg");
                        CenterToast.showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                StringUtil.Error(RegistActivity.this, e);
            }
        });


    }

    private void registerWithCode(final String phone, final String code) {
        BuriedPointUtil.upData(501015);
        // Blocks repeat submits while the request is in flight; both callbacks make it clickable
        // again, with a null check guarding the field.
        loginButton.setClickable(false);
        // The phone is encrypted, while the verification code is sent as typed.
        String enPhone = AESUtils.encrypt(phone);
        WebApi.registerByCode(enPhone, code, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                if (loginButton != null)
                    loginButton.setClickable(true);
                JSONObject object;
                try {
                    object = new JSONObject(response);
                    int resultCode = object.getInt("code");
                    // 0 means registered, 101 means the number already exists, and any other code
                    // shows the server msg in both the error text and a toast.
                    if (resultCode == 0) {
                        MotorLogManager.track("S_000000000007");
                        MotorLogManager.track("S_00000000000027", Pair.create("Tag", "手机号"));
                        OrangeToast.showToast("绑定成功");
                        String data = object.getString("data");
                        // Fills the shared user holder from the data JSON; an empty token
                        // afterwards is reported to Bugly with the raw data, but the flow still
                        // saves and finishes.
                        UserInfoEntity.setUserInfo(IUserInfoHolder.userInfo, data,true);
                        if (TextUtils.isEmpty(IUserInfoHolder.userInfo.getToken())) {
                            Throwable ex = new Throwable("none token after register by code?  " + object.getString("data"));
                            CrashReport.postCatchedException(ex);
                            ex.printStackTrace();
                        }
                        // Persists the new session so later launches can read uid, token and
                        // state.
                        SharePrefrenceUtil.getInstance().keep("uid", IUserInfoHolder.userInfo.getUid());
                        SharePrefrenceUtil.getInstance().keep("token", IUserInfoHolder.userInfo.getToken());
                        SharePrefrenceUtil.getInstance().keep("user_state", IUserInfoHolder.userInfo.getState());
                        EventBus.getDefault().post(new LoginEvent(true));

                        // A "newuser" dialog event is posted after the login event, only on this
                        // registration path.
                        DialogEvent dialogEvent = new DialogEvent();
                        dialogEvent.setType("newuser");
                        EventBus.getDefault().post(dialogEvent);

                        MyApplication.notifyLogin(2);
                        Intent intent = new Intent();
                        intent.putExtra("result", "yes");
                        // Returns "result"="yes" with RESULT_OK to whichever screen started this
                        // one for a result.
                        setResult(RESULT_OK, intent);
                        finish();

                    } else if (resultCode == 101) {
                        if (context != null) {
                            errorInfoText.setText(object.getString("msg"));
                            errorInfoText.setVisibility(View.VISIBLE);
                            //弹窗提示直接登录
                            dialog = new CommonDialog(RegistActivity.this, null, "该手机号已注册，登录该账号", "登录", "更换号码",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            BuriedPointUtil.upData(501014);
                                            // Logs in with the number and code already typed, so
                                            // no new SMS is requested.
                                            loginWithCode(phone, code);
                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            BuriedPointUtil.upData(501020);
                                            // The dialog field is assigned before showDialog, so
                                            // it is set by the time this listener can run.
                                            dialog.dismiss();
                                        }
                                    });
                            dialog.showDialog();
                        }
                    } else {
                        errorInfoText.setText(object.getString("msg"));
                        errorInfoText.setVisibility(View.VISIBLE);
                        CenterToast.showToast(object.getString("msg"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (loginButton != null)
                    loginButton.setClickable(true);
                // Re-enables the button on a network failure before showing the error.
                StringUtil.Error(RegistActivity.this, e);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page view on each resume, not just on first open.
        MotorLogManager.track("P_ZCDL0105");

    }

    /**
     * Used by the WeChat path; sets the same result extra as a successful phone registration
     * before closing.
     */
    private void finishWithLoginResult() {
        Intent intent = new Intent();
        intent.putExtra("result", "yes");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Unlike registerWithCode, a successful login also saves "showdialog" as true and opens
     * MTMainActivity instead of setting a result, so a caller waiting for a result gets
     * RESULT_CANCELED.
     */
    private void loginWithCode(final String phone, String code) {
        String enPhone = AESUtils.encrypt(phone);
        WebApi.codeLogin(enPhone, code, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                Log.i(logTag, "onResponse---");
                JSONObject object;
                try {
                    object = new JSONObject(response);
                    int error = object.getInt("code");
                    // 0 means logged in; any other code shows the server msg in the error text and
                    // a toast.
                    if (error == 0) {
                        OrangeToast.showToast("登录成功");
                        String data = object.getString("data");
                        UserInfoEntity.setUserInfo(IUserInfoHolder.userInfo, data,true);
                        //存SharedPreferences
                        SharePrefrenceUtil.getInstance().keep("showdialog", true);
                        SharePrefrenceUtil.getInstance().keep("uid", IUserInfoHolder.userInfo.getUid());
                        SharePrefrenceUtil.getInstance().keep("token", IUserInfoHolder.userInfo.getToken());
                        SharePrefrenceUtil.getInstance().keep("user_state", IUserInfoHolder.userInfo.getState());
                        EventBus.getDefault().post(new LoginEvent(true));
                        MyApplication.notifyLogin(2);
                        Intent intent = new Intent(RegistActivity.this, MTMainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        errorInfoText.setText(object.getString("msg"));
                        errorInfoText.setVisibility(View.VISIBLE);
                        CenterToast.showToast(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    // Parse failures are only printed; the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures are passed to StringUtil.Error with this activity.
                StringUtil.Error(RegistActivity.this, e);

            }
        });
    }

    @Override
    protected void hideLoadingDialog() {
        try {
            super.hideLoadingDialog();
            if (null != mLoadingDialog) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
