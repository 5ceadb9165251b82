/*
 * Shows a dialog that binds a phone number to the logged-in account and cannot be closed with back
 * or an outside tap. Asking for a code validates the number, AES-encrypts it, sends it and starts
 * a 60-second countdown that locks the code button. Submitting validates again and posts the
 * encrypted number, the code and the shared user's uid. On success it copies the returned user
 * into IUserInfoHolder.userInfo and closes. Every close path goes through dismiss, which stops the
 * countdown.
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
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import io.reactivex.disposables.Disposable;

/**
 *   @desc: 绑定手机号。
 */
public class AccountBindPhoneDialog extends Dialog {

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
     * Created in initListeners, started on each code request and cancelled in dismiss.
     */
    private CountDownTimer countDownTimer;

    public AccountBindPhoneDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        // Inflated without a parent. Views are bound before initListeners because its listeners
        // and timer use them.
        View root = LayoutInflater.from(context).inflate(R.layout.app_layout_bind_phone_dialog, null);
        ButterKnife.bind(this,root);
        initListeners();
        setContentView(root);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setWindowAnimations(R.style.AnimBottom);
            // Full width, content height, vertically centred. Within this class dismiss is called
            // only from the cancel icon, a successful bind and an invalid token.
            dialogWindow.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.alpha = 1.0f;
            dialogWindow.setAttributes(lp);
            // These calls sit inside the window check, so they are skipped when getWindow()
            // returns null.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }

    }

    private void initListeners() {
        // Counts down 60 seconds in 1-second ticks.
        this.countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long l) {
                // Disabled on every tick so taps during the countdown send nothing.
                btnGetcode.setEnabled(false);
                // Whole seconds left, truncated: 59,400 ms shows "59S". A tick under 1,000 ms
                // gives 0 and calls onFinish early, which re-enables the button.
                int value = (int) (l / 1000);
                if (value <= 0) {
                    onFinish();
                } else {
                    btnGetcode.setText(value + "S");
                }
            }

            @Override
            public void onFinish() {
                btnGetcode.setEnabled(true);
                btnGetcode.setText(R.string.getverifycode);
            }
        };

        imgClearPhone.setOnClickListener(v->{
            etPhone.setText("");
        });

        imgCancel.setOnClickListener(v->{
            onCancelClicked();
        });

        btnGetcode.setOnClickListener( v->{
            String phone = etPhone.getText().toString();
            // An empty number, or one StringUtil.isMobileNO rejects, shows a toast and sends
            // nothing.
            if (phone.isEmpty()){
                CenterToast.showToast(R.string.account_phone);
                return;
            }else if (!StringUtil.isMobileNO(phone)){
                CenterToast.showToast(R.string.erroe_phone);
                return;
            }

            // 手机号加密
            BuriedPointUtil.upData(501010);
            // Only the encrypted number leaves the device.
            phone = AESUtils.encrypt(phone);
            Disposable disposable = sendVerifyCode(phone);
            // The countdown starts as soon as the request is issued, whether or not the code
            // arrives.
            this.countDownTimer.start();
        });

        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View view) {

                // The number is validated again because the field may have changed since the code
                // request; the code is only checked for being empty.
                String phone = etPhone.getText().toString();
                String code = etCode.getText().toString();

                if (phone.isEmpty()){
                    CenterToast.showToast("手机号码不能为空");
                    return;
                }else if (!StringUtil.isMobileNO(phone)){
                    CenterToast.showToast("非法手机号,请重新输入");
                    return;
                }else if (code.isEmpty()){
                    CenterToast.showToast("验证码不能为空");
                    return;
                }


                MotorLogManager.track("A_ZCDL0183000831");
                BuriedPointUtil.upData(501011);
                // Encrypted only after validation, since isMobileNO checks the plain number.
                phone = AESUtils.encrypt(phone);

                // 绑定手机号成功后，更新本地用户信息
                AccountApi.Manager.getApi().bindPhoneToAccount(phone,code, IUserInfoHolder.userInfo.getUid())
                .compose(RxSchedulers.applyFlowableIo())
                .subscribe(new CommonRetrofitSubscriber<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity loginInfo) {
                        // Forwards to onBindSuccess, which first runs the base subscriber's
                        // onSuccess.
                        onBindSuccess(loginInfo);
                    }

                    /**
                     * 更新用户信息
                     * @param loginInfo 新的用户信息
                     */
                    public void onBindSuccess(UserInfoEntity loginInfo){
                        super.onSuccess(loginInfo);

                        OrangeToast.showToast("绑定成功");

                        // The shared user is a constant interface field, so new data is copied
                        // into that object instead of replacing it.
                        UserInfoEntity.copyUserInfo(loginInfo, IUserInfoHolder.userInfo,true);

                        dismiss();
                    }

                    @Override
                    public void onTokenInvalid() {
                        super.onTokenInvalid();
                        // Besides the base token handling, the dialog also closes.
                        dismiss();
                    }
                });
            }
        });


    }

    /**
     * 发送验证码
     * @param phone 手机号
     */
    private Disposable sendVerifyCode(String phone) {
        // subscribeWith returns the subscriber itself, which is the Disposable handed back.
        return AccountApi.Manager.getApi().sendVerifyCode(phone)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        onCodeSent(data);
                    }

                    /**
                     * 验证码已成功发送
                     * @param s 返回数据
                     */
                    public void onCodeSent(String s){
                        // Runs the base subscriber's success handling before the toast.
                        super.onSuccess(s);
                        OrangeToast.showToast("获取验证码成功");
                    }
                });
    }

    private void onCancelClicked() {
        MotorLogManager.track("A_ZCDL0183000830");
        BuriedPointUtil.upData(501009);
        dismiss();
    }


    @Override
    public void show() {
        // Records the page event before the dialog appears.
        MotorLogManager.track("P_ZCDL0183");
        super.show();
    }

    @Override
    public void dismiss() {
        // Cancelling stops onTick from touching the button after the dialog is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.dismiss();
    }
}
