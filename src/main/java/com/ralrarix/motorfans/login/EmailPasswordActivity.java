/*
 * Resets a password in two steps. requestCode posts username and email to HttpHost.getPassEamil
 * and locks the code button for 60 seconds. resetPassword checks the form, then posts username,
 * email, code and StringUtil.getMD5 of the new password to HttpHost.modifyPassEamil. The countdown
 * timer is the only state shared by onCreate and both steps; any failed code request cancels it
 * and frees the button at once. handleReset deals with the reset reply.
 */
package com.ralrarix.motorfans.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenderen.android.util.CenterToast;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.http.HttpHost;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过邮箱验证码重置密码。Opened by FindPassActivity after it sent the code to the logged-in
 * user's email (the account is filled in), or by FindPassWayActivity, where the user enters
 * username and email and asks for the code here. Success returns the "finish" result.
 */
public class EmailPasswordActivity extends Activity implements View.OnClickListener {
    private EditText accountEditText, emailEditText, codeEditText, passwordEditText, repeatPasswordEditText;
    private Button getCodeButton;
    private TextView messageView;

    /**
     * Runs 60 s and ticks each second. While it runs the button stays disabled, and onFinish
     * enables it again.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setEnabled(false);
            // Shows the whole seconds left; for example, 42500 ms left shows "42S".
            getCodeButton.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            getCodeButton.setEnabled(true);
            getCodeButton.setText(R.string.getverifycode);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_password);

        findViewById(com.ralrarix.wanmt.R.id.id_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.id_title)).setText("邮箱验证");
        accountEditText = findViewById(com.ralrarix.wanmt.R.id.et_account);
        emailEditText = findViewById(R.id.et_email);
        codeEditText = findViewById(R.id.et_code);
        passwordEditText = findViewById(R.id.et_pass);
        repeatPasswordEditText = findViewById(R.id.et_repass);
        messageView = findViewById(R.id.tv_msg);
        getCodeButton = findViewById(R.id.btn_getcode);
        getCodeButton.setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);

        // FindPassActivity has already sent the code to the logged-in user's email.
        if (Utility.checkHasLogin() && !TextUtils.isEmpty(IUserInfoHolder.userInfo.getEmail())) {
            accountEditText.setText(IUserInfoHolder.userInfo.getUsername());
            emailEditText.setText(IUserInfoHolder.userInfo.getEmail());
            messageView.setText("邮箱验证码已发送，请输入验证码");
            messageView.setVisibility(View.VISIBLE);
            // The button is locked for a new code the same way as after requestCode.
            countDownTimer.start();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_getcode) {
            requestCode();
        } else if (id == R.id.btn_sure) {
            resetPassword();
        } else if (id == com.ralrarix.wanmt.R.id.id_back) {
            finish();
        }
    }

    private void requestCode() {
        String username = accountEditText.getText().toString().trim();
        String email = emailEditText.getText().toString().trim();
        // Both fields are trimmed, and both must be non-empty before anything is sent.
        if (username.isEmpty() || email.isEmpty()) {
            CenterToast.showToast("请输入用户名和邮箱");
            return;
        }
        // Started before the request so the button locks at once and cannot send a second request
        // while one is pending.
        countDownTimer.start();
        OkHttpUtils.post().url(HttpHost.getPassEamil)
                .addParams("username", username)
                .addParams("email", email)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // A code of 0 means the code was sent. A missing code or a reply that is not
                    // JSON throws JSONException, which the catch below treats as a failure.
                    if (object.getInt("code") == 0) {
                        messageView.setText("邮箱验证码已发送，请输入验证码");
                        messageView.setVisibility(View.VISIBLE);
                        OrangeToast.showToast("获取验证码成功");
                    } else {
                        countDownTimer.cancel();
                        // cancel() alone does not call onFinish, so onFinish is called here to
                        // enable the button and restore its text at once.
                        countDownTimer.onFinish();
                        CenterToast.showToast(object.optString("msg", "操作失败"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                    CenterToast.showToast("操作失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                countDownTimer.cancel();
                countDownTimer.onFinish();
                StringUtil.Error(EmailPasswordActivity.this, e);
            }
        });
    }

    private void resetPassword() {
        String code = codeEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        String repeatPassword = repeatPasswordEditText.getText().toString();
        // The checks run in order, and only the first failing one shows a toast.
        if (code.isEmpty()) {
            CenterToast.showToast("验证码不能为空");
        } else if (password.trim().length() <= 5) {
            CenterToast.showToast("新密码至少6位");
        } else if (!password.equals(repeatPassword)) {
            CenterToast.showToast("两次密码不一致,请重新输入");
        } else {
            // Username and email are read again now, so any edit made after asking for the code is
            // sent with the reset.
            OkHttpUtils.post().url(HttpHost.modifyPassEamil)
                    .addParams("username", accountEditText.getText().toString().trim())
                    .addParams("email", emailEditText.getText().toString().trim())
                    .addParams("code", code)
                    .addParams("password", StringUtil.getMD5(password))
                    .build().execute(new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    handleReset(response);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    StringUtil.Error(EmailPasswordActivity.this, e);
                }
            });
        }
    }

    /**
     * The answer holds the user (as a log-in does): he is logged in with the new password.
     */
    private void handleReset(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.getInt("code") == 0) {
                OrangeToast.showToast("修改密码成功");
                // Must come before the two keep calls, which read uid and token from the user info
                // that this call fills from the reply's "data".
                UserInfoEntity.setUserInfo(IUserInfoHolder.userInfo, object.getString("data"), true);
                SharePrefrenceUtil.getInstance().keep("uid", IUserInfoHolder.userInfo.getUid());
                SharePrefrenceUtil.getInstance().keep("token", IUserInfoHolder.userInfo.getToken());
                // Lets EventBus subscribers know the user is now logged in.
                EventBus.getDefault().post(new LoginEvent(true));
                Intent intent = new Intent();
                // The caller sees RESULT_OK with the "finish" extra only after a successful reset.
                intent.putExtra("finish", "finish");
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // The server message, or "操作失败" if it sent none, appears both on the page and in a
                // toast.
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(object.optString("msg", "操作失败"));
                CenterToast.showToast(object.optString("msg", "操作失败"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so the timer no longer updates the button after the activity is
        // destroyed.
        countDownTimer.cancel();
    }
}
