/*
 * Runs a two-step password reset for a phone number the user types in. Step one checks the number,
 * asks WebApi.getTeleCode to send an SMS code and starts a 60-second countdown on the code button.
 * The confirm button then sends the number and typed code to WebApi.checkCode. A reply with code 0
 * sets the verified flag and swaps the step-one layout for the password fields. In step two,
 * confirm checks both passwords and calls WebApi.retrievem with the MD5 of the password; on
 * success it stores the returned user info and login fields, posts a LoginEvent and finishes with
 * RESULT_OK.
 */
package com.ralrarix.motorfans.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenderen.android.util.CenterToast;
import com.zenderen.android.util.KeyboardUtil;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.utils.AESUtils;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.PageName;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码-手机验证码修改密码
 */
@PageName("修改密码（忘记密码）,通过手机号")
public class PassPhoneActivity extends Activity  implements View.OnClickListener {
    private EditText phoneEditText, codeEditText, passwordEditText, repeatPasswordEditText;
    private Button getCodeButton, confirmButton;
    private TextView messageView, titleView;
    private LinearLayout stepTwoLayout, stepOneLayout;
    /**
     * Both are shared across click branches: code is captured when step one is confirmed and
     * reused later by the reset request in step two.
     */
    private String phone, code;
    /**
     * Chooses which step the confirm and back buttons act on. It turns true only when checkCode
     * succeeds and false only through the back arrow.
     */
    private Boolean verified = false;
    private static String logTag = "jdd@Forget";
    /**
     * Compares the whole inserted chunk, so it drops input only when the chunk is exactly one
     * space or exactly a newline. Returning "" discards the chunk and null keeps it, so a pasted
     * "a b" passes unchanged.
     */
    private InputFilter spaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if ( source.equals(" ")||source.toString().contentEquals("\n") ) {
                return "";
            }
            return null;
        }
    };
    private ImageView passwordToggle, repeatPasswordToggle;
    private Boolean passwordVisible = false;
    private Boolean repeatPasswordVisible = false;
    /**
     * Captured before any relabelling so the back arrow can restore the step-one label after step
     * two has changed the button to "确定".
     */
    private CharSequence stepOneButtonText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_phone);
        initViews();
    }

    private void initViews() {
        // This id comes from a different R class than the other views in this layout. The phone
        // field gets no space filter, unlike the code and password fields.
        phoneEditText = (EditText) findViewById(com.ralrarix.wanmt.R.id.et_account);
        codeEditText = (EditText) findViewById(R.id.et_email);
        codeEditText.setFilters( new InputFilter[]{ spaceFilter } );
        passwordEditText = (EditText) findViewById(R.id.et_pass);
        passwordEditText.setFilters( new InputFilter[]{ spaceFilter } );
        repeatPasswordEditText = (EditText) findViewById(R.id.et_repass);
        repeatPasswordEditText.setFilters( new InputFilter[]{ spaceFilter } );

        getCodeButton = (Button) findViewById(R.id.btn_getcode);
        getCodeButton.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.btn_sure);
        stepOneButtonText = confirmButton.getText();
        confirmButton.setOnClickListener(this);
        messageView = (TextView)findViewById(R.id.tv_msg);
        ImageView backImageView = (ImageView)findViewById(com.ralrarix.wanmt.R.id.id_back);
                 backImageView.setVisibility(View.VISIBLE);
                 backImageView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.id_title);
        titleView.setText("手机号验证");
        stepTwoLayout = (LinearLayout)findViewById(R.id.step_tow);
        stepOneLayout = (LinearLayout)findViewById(R.id.step_one);
        messageView = (TextView)findViewById(R.id.tv_msg);
        passwordToggle=(ImageView)findViewById(R.id.img_cancel3);
                     passwordToggle.setOnClickListener(this);
        repeatPasswordToggle=(ImageView)findViewById(R.id.img_cancel4);
                         repeatPasswordToggle.setOnClickListener(this);
    }

    /**
     * Counts down 60000 ms with one tick per 1000 ms, and each tick keeps the code button
     * disabled. For example, 42000 ms left gives 42000 / 1000 = 42 and the label "42S". Under 1000
     * ms, integer division yields 0, so onFinish is called from the tick to re-enable the button
     * early.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setEnabled(false);
            long tag = millisUntilFinished / 1000;
            int s = (int) tag;
            if (s <= 0) {
                onFinish();
            } else {
                getCodeButton.setText( tag + "S");
            }
        }

        @Override
        public void onFinish() {

            // Re-enabling here is the only thing that lets the user request another code after a
            // countdown.
            getCodeButton.setEnabled(true);
            getCodeButton.setText(R.string.getverifycode);

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_getcode://获取验证码请求
                phone =  phoneEditText.getText().toString();
                // Both checks run before the timer starts, so a bad or empty number never locks
                // the button for 60 seconds.
                if ( phone.isEmpty() ) {
                    CenterToast.showToast(R.string.account_phone);
                    break;
                }
                if( !StringUtil.isMobileNO(phone) ){
                    CenterToast.showToast(R.string.erroe_phone);
                    break;
                }
                // The countdown starts before the request is sent and runs whatever the server
                // replies.
                countDownTimer.start();
                // From here on the phone field holds the encrypted value rather than the typed
                // digits.
                phone = AESUtils.encrypt(phone);
                WebApi.getTeleCode(phone, new MyCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object=new JSONObject(response);
                            // A server code of 0 means success. Any other code shows the server's
                            // msg, or "操作失败" when msg is absent. Unparseable JSON takes the catch
                            // path with the same fallback text.
                            if( object.getInt("code")==0){
                                messageView.setVisibility(View.VISIBLE);
                                messageView.setText("短信验证码已发送，请输入验证码");
                                OrangeToast.showToast("获取验证码成功");

                            }else{

                                CenterToast.showToast(object.optString("msg","操作失败"));
                            }
                        } catch ( JSONException je) {
                            je.printStackTrace();
                            CenterToast.showToast("操作失败");
                        }

                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Of the three requests on this screen, only this callback overrides
                        // onError. checkCode and retrievem handle only onSuccess.
                        StringUtil.Error(PassPhoneActivity.this,e);
                    }
                });
                break;
            case R.id.btn_sure://验证验证码请求
                // Step two: the new-password fields are visible. Each failed check shows one toast
                // and breaks out, so the request is sent only when every check passes.
                if( verified)
                {
                    String password =  passwordEditText.getText().toString();
                    String repeatPassword =  repeatPasswordEditText.getText().toString();
                    if( password.isEmpty() ){
                        CenterToast.showToast("密码不能为空");
                        break;
                    }else if(password.trim().length() <= 5){
                        CenterToast.showToast("新密码至少6位");
                        break;
                    }else if(repeatPassword.isEmpty()){
                        CenterToast.showToast("请再次输入新密码");
                        break;
                    }else if(!password.equals(repeatPassword) ){
                        CenterToast.showToast("两次密码不一致,请重新输入");
                        break;
                    }
                    Log.i(logTag,"(pass)----");

                    // The password is sent as StringUtil.getMD5 of the text, never as plain text,
                    // together with the code stored in step one.
                    WebApi.retrievem(AESUtils.encrypt(phone), code, StringUtil.getMD5(password), new MyCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            Log.i(logTag,"(pass)----");
                            try {
                                JSONObject object=new JSONObject(response);
                                if( object.getInt("code")==0){
                                    MotorLogManager.getInstance().updateLog("S_00000000000046");
                                    OrangeToast.showToast("修改密码成功");
                                    // Fills the shared IUserInfoHolder.userInfo from the
                                    // response's "data". The uid, token and state are then read
                                    // back from it and persisted, so this order matters.
                                    UserInfoEntity.setUserInfo(IUserInfoHolder.userInfo,object.getString("data"),true);
                                    SharePrefrenceUtil.getInstance().keep("uid", IUserInfoHolder.userInfo.getUid());
                                    SharePrefrenceUtil.getInstance().keep("token", IUserInfoHolder.userInfo.getToken());
                                    SharePrefrenceUtil.getInstance().keep("user_state", IUserInfoHolder.userInfo.getState());
                                    // Tells subscribers the user is now logged in after the reset.
                                    EventBus.getDefault().post(new LoginEvent(true));
                                    Intent intent = new Intent();
                                    // The caller receives RESULT_OK with the extra "finish" set to
                                    // "finish".
                                    intent.putExtra("finish","finish");
                                    setResult(RESULT_OK,intent);
                                    finish();
                                }else{
                                    messageView.setVisibility(View.VISIBLE);
                                    messageView.setText(object.optString("msg","操作失败"));
                                    CenterToast.showToast(object.optString("msg","操作失败"));

                                }
                            } catch ( JSONException je) {
                                je.printStackTrace();
                                CenterToast.showToast("操作失败");
                            }
                        }
                    });
                }
                else{
                    String currentPhone = phoneEditText.getText().toString();
                    phone =  phoneEditText.getText().toString();
                    if ( phone.isEmpty() ) {
                        CenterToast.showToast(R.string.account_phone);
                        break;
                    }
                    if( !StringUtil.isMobileNO(currentPhone) ){
                        CenterToast.showToast(R.string.erroe_phone);
                        break;
                    }
                    // Stored in the field so that the step-two reset request can send the same
                    // code that was verified.
                    code = codeEditText.getText().toString();
                    if( code.isEmpty() ){
                        CenterToast.showToast("验证码不能为空");
                        break;
                    }
                    WebApi.checkCode(AESUtils.encrypt(phone), code, new MyCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject object=new JSONObject(response);
                                if( object.getInt("code")==0){
                                    // The only place that moves the screen into step two. It hides
                                    // the step-one layout and the message, shows the password
                                    // layout and retitles the screen.
                                    verified = true;
                                    confirmButton.setText("确定");
                                    titleView.setText("修改密码");
                                    stepTwoLayout.setVisibility(View.VISIBLE);
                                    stepOneLayout.setVisibility(View.GONE);
                                    messageView.setVisibility(View.GONE);
                                }else{
                                    messageView.setVisibility(View.VISIBLE);
                                    messageView.setText(object.optString("msg","操作失败"));
                                    CenterToast.showToast(object.optString("msg","操作失败"));
                                }
                            } catch ( JSONException je) {
                                je.printStackTrace();
                                CenterToast.showToast("操作失败");
                            }

                        }
                    });
                }
                break;
            // The flag follows the eye icon. The field's input type switches between 129 (closed
            // eye) and 144 (open eye), and the cursor is then moved to the end of the text.
            case R.id.img_cancel3:
                if(passwordVisible){
                    passwordToggle.setBackgroundResource(R.mipmap.login_eye_close);
                    passwordEditText.setInputType(129);
                    passwordVisible = false;
                }else{
                    passwordToggle.setBackgroundResource(R.mipmap.login_eye_open);
                    passwordEditText.setInputType(144);
                    passwordVisible = true;
                }
                KeyboardUtil.moveCursorToEnd(passwordEditText);
                break;
            case R.id.img_cancel4:
                if(repeatPasswordVisible){
                    repeatPasswordToggle.setBackgroundResource(R.mipmap.login_eye_close);
                    repeatPasswordEditText.setInputType(129);
                    repeatPasswordVisible = false;
                }else{
                    repeatPasswordToggle.setBackgroundResource(R.mipmap.login_eye_open);
                    repeatPasswordEditText.setInputType(144);
                    repeatPasswordVisible = true;
                }
                KeyboardUtil.moveCursorToEnd(repeatPasswordEditText);
                break;
            case com.ralrarix.wanmt.R.id.id_back:

                // In step two the back arrow returns to step one and keeps the typed code and
                // number. In step one it closes the screen.
                if( verified)
                {
                    verified = false;
                    confirmButton.setText(stepOneButtonText);
                    titleView.setText("手机号验证");
                    stepTwoLayout.setVisibility(View.GONE);
                    stepOneLayout.setVisibility(View.VISIBLE);
                    messageView.setVisibility(View.GONE);
                }
                else
                {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks don't keep updating the button after the activity is
        // destroyed.
        countDownTimer.cancel();
    }
}
