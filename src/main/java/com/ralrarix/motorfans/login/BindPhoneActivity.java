/*
 * Screen where the signed-in user links a phone number by SMS code. The get-code button checks the
 * number, requests a code with the number AES-encrypted, and starts a 60-second countdown that
 * keeps the button disabled. The bind button posts the encrypted number, the code and the current
 * uid to the WX_BIND_PHONE or BIND_PHONE URL, chosen by the from_wx intent extra. On success, user
 * info is refreshed from the response, the token and uid are saved to preferences, and the screen
 * either just closes or opens MTMainActivity, depending on the "forget" extra. Leaving with back
 * clears the held user info when it has neither a username nor a mobile.
 */
package com.ralrarix.motorfans.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderen.android.constant.C;
import com.zenderen.android.util.CenterToast;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.utils.AESUtils;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.event.TokenErrorEntity;
import com.ralrarix.motorfans.http.HttpHost;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActiviy implements View.OnClickListener{
    private static String TAG =  "jdd@BindPhoneActivity";

    private  Button getCodeButton;
    /**
     * mobile and code hold the field text read on the latest click, and each button press
     * overwrites them.
     */
    private  String mobile;
    private  String code;
    private EditText phoneEditText;
    private EditText codeEditText;
    private Button bindButton;
    private TextView titleView;
    private ImageView backButton;
    private ImageView cancelButton;
    private String fromPage;
    private TextView msgView;
    /**
     * Drops an input chunk only when it is exactly one space or one newline, and all other input
     * passes. Returning "" discards the chunk and null keeps it. A pasted "1 2" is kept whole
     * because the source is not exactly " ".
     */
    private InputFilter digitFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (source.equals(" ")||source.toString().contentEquals("\n"))
                return "";
            return null;
        }
    };
    /**
     * Read from the intent extras in onCreate, false when no extras are present. It picks the bind
     * endpoint in bindPhone.
     */
    public boolean from_wx;
    public static final String BINDPHONE_FROM_WX = "BINDPHONE_FROM_WX";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bindphone);

        // getExtras returns null when the intent carries no extras, hence the guard.
        if (getIntent().getExtras() != null) {
            from_wx = getIntent().getExtras().getBoolean(BINDPHONE_FROM_WX);
        }
        Debug.i(TAG, "from_wx = " + from_wx);
        initViews();

        // Read after initViews. Only the value "2" makes a successful bind simply finish instead
        // of opening the main screen.
        fromPage = getIntent().getStringExtra("forget");
    }

    private void initViews() {
        // Some view ids come from com.ralrarix.wanmt.R rather than this app's R, and all of these
        // views are dereferenced, so each id must exist in activity_bindphone.
        this.phoneEditText = (EditText) findViewById(com.ralrarix.wanmt.R.id.et_account);
        this.codeEditText = (EditText) findViewById(R.id.et_code);
        phoneEditText.setFilters(new InputFilter[]{digitFilter});
        codeEditText.setFilters(new InputFilter[]{digitFilter});

        bindButton = (Button) findViewById(R.id.btn_bind);
        bindButton.setOnClickListener(this);
        this.backButton = (ImageView) findViewById(com.ralrarix.wanmt.R.id.id_back);
        this.backButton.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.id_title);
        titleView.setText(R.string.bindphone);

        this.getCodeButton = (Button)findViewById(R.id.btn_getcode);
        getCodeButton.setOnClickListener(this);

        cancelButton = (ImageView) findViewById(com.ralrarix.wanmt.R.id.img_cancel);
        cancelButton.setOnClickListener(this);

        msgView = (TextView) findViewById(R.id.tv_msg);

        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon shows only while the phone field has text. INVISIBLE keeps its
                // layout space.
                if (charSequence.length()>0){
                    cancelButton.setVisibility(View.VISIBLE);
                }else {
                    cancelButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        // The cleanup below runs after the superclass handles back.
        super.onBackPressed();

        if (null != IUserInfoHolder.userInfo) {
            // Username and mobile count as missing when they are empty or contain the text "null".
            // For username "null" with mobile "", user info is cleared. Any real username or
            // mobile keeps it.
            boolean uname_null = TextUtils.isEmpty(IUserInfoHolder.userInfo.getUsername()) || IUserInfoHolder.userInfo.getUsername().contains("null");
            boolean phone_null = TextUtils.isEmpty(IUserInfoHolder.userInfo.getMobile()) || IUserInfoHolder.userInfo.getMobile().contains("null");
            if (uname_null && phone_null) {
                UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_getcode) {
                mobile = phoneEditText.getText().toString();

                // An empty number and a number failing StringUtil.isMobileNO each show a toast and
                // stop. Otherwise the code is requested, and the countdown starts at once,
                // whatever the request later returns.
                if (mobile.isEmpty()) {
                    CenterToast.showToast(R.string.account_phone);
                    return;
                } else if (!StringUtil.isMobileNO(mobile)) {
                    CenterToast.showToast(R.string.erroe_phone);
                    return;
                }
                getcode(mobile);
                countDownTimer.start();
        } else if (id == com.ralrarix.wanmt.R.id.id_back) {

                    // The back icon goes through onBackPressed, so the same user-info cleanup
                    // runs.
                    onBackPressed();

        } else if (id == com.ralrarix.wanmt.R.id.img_cancel) {

                    phoneEditText.setText("");

        } else if (id == R.id.btn_bind) {
                mobile = phoneEditText.getText().toString();
                code = codeEditText.getText().toString();

                // Binding only checks that both fields are non-empty. The phone format is not
                // checked again here.
                if (mobile.isEmpty()) {
                    CenterToast.showToast(R.string.account_phone);
                } else if (code.isEmpty()) {
                    CenterToast.showToast(R.string.verifycode);
                } else {
                    bindPhone(mobile, code);
                }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no further ticks touch views after the screen is destroyed.
        countDownTimer.cancel();
    }

    /**
     * Runs 60000 ms with 1000 ms ticks. Each tick disables the button and shows whole seconds
     * left, so 59500 ms shows "59S". Integer division turns a last tick under 1000 ms into 0,
     * which calls onFinish directly to re-enable the button.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

            getCodeButton.setEnabled(false);
            int Second = (int) (millisUntilFinished / 1000);
            if (Second <= 0) {
                onFinish();
                return;
            }
            getCodeButton.setText(Second + "S");
        }

        @Override
        public void onFinish() {
            getCodeButton.setEnabled(true);
            getCodeButton.setText(R.string.getverifycode);
        }

    };

    /**
     * Encrypts the number with AESUtils before sending it. A response code of 0 shows a success
     * toast, any other code shows the server's msg, and unparsable JSON is only printed.
     */
    public void getcode(String mobile) {
        String encod_mob;
        //加密手机号
        encod_mob = AESUtils.encrypt(mobile);

        WebApi.getTeleCode(encod_mob, new MyCallBack() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(s));
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        OrangeToast.showToast("获取验证码成功");
                    } else {
                        CenterToast.showToast(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                StringUtil.Error(BindPhoneActivity.this, e);
            }
        });
    }

    private void bindPhone(String mobile, String code) {
        String url = from_wx ? HttpHost.WX_BIND_PHONE : HttpHost.BIND_PHONE;

        Map<String,String> params = new HashMap<>();
        params.put("mobile",AESUtils.encrypt(mobile));
        params.put("code",code);
        // IUserInfoHolder.userInfo is dereferenced directly here, so a user must already be held
        // when binding.
        params.put("uid",""+IUserInfoHolder.userInfo.getUid());

        // The request carries the mobile AES-encrypted, the code as typed and the uid as a string.
        OkHttpUtils.post().url(url)
                .addParams("mobile", AESUtils.encrypt(mobile))
                .addParams("code", code)
                .addParams("uid",""+IUserInfoHolder.userInfo.getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response,id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        StringUtil.Error(BindPhoneActivity.this, e);
                    }

                    void handleResponse(String s, int i) {
                        Log.i(TAG, "onResponse---");
                        try {
                            JSONObject jsonObject = new JSONObject(new String(s));
                            int code = jsonObject.getInt("code");

                            if (code == 0) {
                                MotorLogManager.getInstance().updateLog("S_00000000000047");
                                OrangeToast.showToast("绑定成功");
                                // The held user is refreshed from the response's data string
                                // first, because the token and uid saved next are read back from
                                // that refreshed holder.
                                UserInfoEntity.setUserInfo(IUserInfoHolder.userInfo, jsonObject.getString("data"), true);

                                SharePrefrenceUtil.getInstance().keep("token", IUserInfoHolder.userInfo.getToken());
                                SharePrefrenceUtil.getInstance().keep("uid", IUserInfoHolder.userInfo.getUid());
                                // With "forget" equal to "2", the screen just closes. Otherwise
                                // MTMainActivity is started before this screen finishes.
                                if(fromPage!=null&&fromPage.equals("2")){
                                   finish();
                                }else {
                                    Intent intent = new Intent(BindPhoneActivity.this, MTMainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                // For the invalid-token code, the held user is cleared, a
                                // TokenErrorEntity is posted on the default EventBus, and the
                                // message appears both as a toast and in msgView. Any other error
                                // code only shows a toast.
                                if (code == C.http.HTTP_TOKEN_INVALID) {

                                    UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);

                                    EventBus.getDefault().post(new TokenErrorEntity());
                                    CenterToast.showToast(jsonObject.getString("msg"));
                                    msgView.setText(jsonObject.getString("msg"));
                                } else {
                                    CenterToast.showToast(jsonObject.getString("msg"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

}
