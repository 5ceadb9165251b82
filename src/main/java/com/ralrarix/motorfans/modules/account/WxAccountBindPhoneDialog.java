/*
 * Modal dialog that asks a user who signed in through WeChat to link a phone number, or to decline
 * and have the account created without one. A phone field and a verification-code field feed two
 * requests. "Get code" sends the AES-encrypted number and starts a 60-second countdown that locks
 * its button. "Submit" binds the number and code to the temporary account whose uid is in
 * IUserInfoHolder.userInfo. On success, binding and declining end the same way: the returned token
 * and uid go into preferences, they are copied into the shared user info, and a LoginEvent is
 * posted.
 */
package com.ralrarix.motorfans.modules.account;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.util.CenterToast;
import com.zenderen.android.util.OnSingleClickListener;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.utils.AESUtils;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.wx.WechatApi;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class WxAccountBindPhoneDialog extends Dialog {

    @BindView(R.id.bind_phone_dialog_img_cancel)
    ImageView imgCancel;
    @BindView(R.id.bind_phone_dialog_tv_title)
    TextView tvTitle;
    @BindView(R.id.bind_phone_dialog_tv_content)
    TextView tvContent;
    @BindView(R.id.bind_phone_dialog_et_phone)
    EditText etPhone;
    @BindView(R.id.bind_phone_dialog_clear_phone)
    ImageView imgClearPhone;
    @BindView(R.id.bind_phone_dialog_et_code)
    EditText etCode;
    @BindView(R.id.bind_phone_dialog_btn_getcode)
    Button btnGetcode;
    @BindView(R.id.bind_phone_dialog_btn_submit)
    Button btnSubmit;

    /**
     * Created in setupListeners and started by each accepted "get code" tap. It is cancelled in
     * dismiss so that no tick updates the button after the dialog closes.
     */
    private CountDownTimer countDownTimer;

    public WxAccountBindPhoneDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.app_layout_bind_phone_dialog, null);
        // Binding must come before setupListeners, because that method attaches listeners to the
        // bound view fields, which are null until bound.
        ButterKnife.bind(this, view);
        setupListeners();
        setContentView(view);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setWindowAnimations(R.style.AnimBottom);
            window.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.alpha = 1f;
            window.setAttributes(params);
            // These two calls sit inside the window null check. When they run, neither the back
            // key nor a tap outside closes the dialog. The exits are then the cancel image (the
            // decline path), a successful bind, or an invalid-token response.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }

    private void setupListeners() {
        // Runs 60000 ms in total, with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                btnGetcode.setEnabled(false);
                // Whole seconds come from integer division: 59,400 ms gives 59, shown as "59S".
                // Any remainder under 1000 ms gives 0, which resets the button at once instead of
                // showing "0S".
                long secondRemained = millisUntilFinished / 1000;
                if ((int) secondRemained <= 0) {
                    onFinish();
                    return;
                }
                btnGetcode.setText(secondRemained + "S");
            }

            @Override
            public void onFinish() {
                btnGetcode.setEnabled(true);
                btnGetcode.setText(R.string.getverifycode);
            }
        };
        imgClearPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPhone.setText("");
            }
        });
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuseBindPhone();
            }
        });
        btnGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneStr = etPhone.getText().toString();
                // An empty number, or one that StringUtil.isMobileNO rejects, stops here with a
                // toast; no request is sent and no countdown starts.
                if (phoneStr.isEmpty()) {
                    CenterToast.showToast(R.string.account_phone);
                    return;
                } else if (!StringUtil.isMobileNO(phoneStr)) {
                    CenterToast.showToast(R.string.erroe_phone);
                    return;
                } else {
                    BuriedPointUtil.upData(501010);
                    // The number is sent only in its AESUtils-encrypted form.
                    String encryptPhone = AESUtils.encrypt(phoneStr);
                    Disposable disposable = AccountApi.Manager.getApi()
                            .sendVerifyCode(encryptPhone)
                            .compose(RxSchedulers.applyFlowableIo())
                            .subscribeWith(new CommonRetrofitSubscriber<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    handleVerifyCodeSuccess(s);
                                }

                                public void handleVerifyCodeSuccess(String s) {
                                    // Runs the base subscriber's success handling before the
                                    // toast.
                                    super.onSuccess(s);
                                    OrangeToast.showToast("获取验证码成功");
                                }

                            });
                    // The countdown starts as soon as the request is subscribed, not when it
                    // succeeds. So the button stays disabled for the full minute, or until
                    // dismiss, whatever the response.
                    countDownTimer.start();
                }

            }
        });
        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // Checks run in this order: empty phone, invalid phone, empty code. The first
                // failure shows its toast and stops; the code's format is not checked.
                final String mobile = etPhone.getText().toString();
                String code = etCode.getText().toString();
                if (mobile.isEmpty()) {
                    CenterToast.showToast("手机号码不能为空");
                    return;
                } else if (!StringUtil.isMobileNO(mobile)) {
                    CenterToast.showToast("非法手机号,请重新输入");
                    return;
                } else if (code.isEmpty()) {
                    CenterToast.showToast("验证码不能为空");
                    return;
                } else {
                    MotorLogManager.track("A_ZCDL0183000831");
                    //微信登录_微信登录页弹框_确定(类型：操作点)
                    BuriedPointUtil.upData(501011);
                    // Binds to the account whose uid is in the shared user info. The phone is
                    // encrypted, the code is sent as typed, and the last argument is always 0.
                    AccountApi.Manager.getApi()
                            .bindPhoneToWxTmpAccount(
                                    AESUtils.encrypt(mobile),
                                    code,
                                    IUserInfoHolder.userInfo.getUid(),
                                    0)
                            .compose(RxSchedulers.applyFlowableIo())
                            .subscribe(new CommonRetrofitSubscriber<UserInfoEntity>() {
                                @Override
                                public void onSuccess(UserInfoEntity userInfoEntity) {
                                    handleBindSuccess(userInfoEntity);
                                }

                                public void handleBindSuccess(UserInfoEntity userInfoEntity) {
                                    super.onSuccess(userInfoEntity);
                                    OrangeToast.showToast("绑定成功");
                                    // Order on success: store the token and uid, copy the entity
                                    // into the shared user info, post LoginEvent, then close the
                                    // dialog.
                                    SharePrefrenceUtil prefrenceUtil = SharePrefrenceUtil.getInstance();
                                    prefrenceUtil.keep("token", userInfoEntity.getToken());
                                    prefrenceUtil.keep("uid", userInfoEntity.getUid());
                                    UserInfoEntity.copyUserInfo(userInfoEntity, IUserInfoHolder.userInfo, true);
                                    EventBus.getDefault().post(new LoginEvent(true));
                                    dismiss();
                                }


                                // Of the failure callbacks, only this invalid-token one is
                                // overridden to close the dialog, after the base handling.
                                @Override
                                public void onTokenInvalid() {
                                    super.onTokenInvalid();
                                    dismiss();
                                }
                            });
                }
            }
        });
    }



    /**
     * Declining asks the WeChat API to create the account for the current uid without a phone.
     */
    private void refuseBindPhone(){
        //微信登录_微信登录页弹框_取消(类型：操作点)
        MotorLogManager.track("A_ZCDL0183000830");
        BuriedPointUtil.upData(501009);
        Disposable disposable = WechatApi
                .Manager
                .getApi()
                .refuseBindPhoneThenCreateAccount(IUserInfoHolder.userInfo.getUid())
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<UserInfoEntity>(){
                    @Override
                    public void onSuccess(UserInfoEntity response) {
                        handleRefuseSuccess(response);
                    }

                    public void handleRefuseSuccess(UserInfoEntity userInfoEntity) {
                        super.onSuccess(userInfoEntity);
                        SharePrefrenceUtil prefrenceUtil = SharePrefrenceUtil.getInstance();
                        prefrenceUtil.keep("token", userInfoEntity.getToken());
                        prefrenceUtil.keep("uid", userInfoEntity.getUid());
                        UserInfoEntity.copyUserInfo(userInfoEntity, IUserInfoHolder.userInfo,true);
                        EventBus.getDefault().post(new LoginEvent(true));
                    }
                });
        // dismiss runs right after subscribing, so the dialog is already gone when the response
        // arrives. The success handler still stores the token and uid, copies the user info and
        // posts LoginEvent afterwards.
        dismiss();
    }

    /**
     * Records the page-shown tracking event before the dialog appears.
     */
    @Override
    public void show() {
        //微信登录_微信登录页弹框_展现(类型：页面展现)
        MotorLogManager.track("P_ZCDL0183");
        super.show();
    }

    @Override
    public void dismiss() {
        // Every exit goes through here (decline, successful bind, invalid token), so the countdown
        // always stops together with the dialog.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.dismiss();
    }
}
