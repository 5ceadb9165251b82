/*
 * Lets a logged-in user change their account password, or set a first one. onCreate builds the
 * views through initViews. When the cached user info says no password was set, it also hides the
 * old-password row, its divider and the forgot-password link. Pressing confirm checks the fields
 * in order, hashes the passwords with StringUtil.getMD5 and sends them through
 * WebApi.modifyPassword. A reply whose "code" is 0 refreshes the shared user info and closes the
 * screen. The forgot-password link starts FindPassActivity with request code 99, and
 * onActivityResult passes that screen's "finish" result on to this screen's caller before closing.
 */
package com.ralrarix.motorfans.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenderen.android.util.CenterToast;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.PageName;

import org.json.JSONException;
import org.json.JSONObject;

@PageName(value = "修改密码（安全中心已知密码情况）")
public class ModifyPasswordActivity extends BaseActiviy implements View.OnClickListener {

    private EditText etNewPassword;
    private EditText etSure;
    private EditText etOldPassword;
    private ImageView ivCancel;
    private ImageView ivCancel1;
    private ImageView eyeOldPass;
    /** 忘记密码控件 */
    private TextView forgetPassword;

    /**
     * Holds "0" until the confirm handler reads the old-password field. When no password was set
     * it stays "0", and the check before sending leaves it unhashed.
     */
    private String oldPassword = "0";

    private LinearLayout llOldPwd;
    private View dividerOldPwd;

    /**
     * Drops an inserted chunk only when the whole chunk is exactly one space or one newline, by
     * returning "". Returning null keeps the input as typed. A pasted "a b" passes, because the
     * whole source is compared rather than each character.
     */
    private InputFilter mInputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2,
                                   int i3
        ) {
            if (charSequence.equals(" ") ||
                charSequence.toString().contentEquals("\n")) {
                return "";
            } else {
                return null;
            }
        }
    };
    /**
     * isShow tracks whether the new-password field currently shows plain text, and isShow1 does
     * the same for the confirm field. Each eye click flips its flag together with the input type
     * and the icon.
     */
    private Boolean isShow = false;
    private Boolean isShow1 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        initViews();

        // Without an existing password the user only types the new one twice, so the old-password
        // row, its divider and the forgot link are hidden.
        if (!hasPassword()) {
            forgetPassword.setVisibility(View.GONE);
            llOldPwd.setVisibility(View.GONE);
            dividerOldPwd.setVisibility(View.GONE);
        }
    }

    /** 是否有设置过密码 */
    private boolean hasPassword() {
        // A flag of 0 means no password and any other value counts as set. It reads the shared
        // IUserInfoHolder.userInfo, which must be non-null here.
        return IUserInfoHolder.userInfo.getPasswordFlg() == 0 ? false : true;
    }

    private void initViews() {
        //返回按钮
        ImageView backImg = (ImageView) findViewById(com.ralrarix.wanmt.R.id.id_back);
        backImg.setVisibility(View.VISIBLE);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyPasswordActivity.this.finish();
            }
        });

        //设置标题
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("修改密码");

        //忘记密码
        forgetPassword=(TextView)findViewById(R.id.bar_tv_right_op);
        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MotorLogManager.getInstance().updateLog("A_50162000721");

                Intent intent = new Intent(ModifyPasswordActivity.this, FindPassActivity.class);
                // Request code 99 is matched in onActivityResult so the result can be passed back
                // to this screen's caller.
                startActivityForResult(intent, 99);
            }
        });

        etOldPassword = (EditText) findViewById(R.id.et_account1);
        etNewPassword = (EditText) findViewById(com.ralrarix.wanmt.R.id.et_account);
        etSure = (EditText) findViewById(R.id.et_email);
        // setFilters replaces the whole filter array, so mInputFilter is the only filter on these
        // two fields. The old-password field gets no filter.
        etNewPassword.setFilters(new InputFilter[] { mInputFilter });
        etSure.setFilters(new InputFilter[] { mInputFilter });
        dividerOldPwd = findViewById(R.id.modify_pwd_divider_oldpwd);
        llOldPwd = (LinearLayout)findViewById(R.id.modify_pwd_ll_oldpwd);

        Button sureBtn = (Button) findViewById(R.id.btn_sure);
        sureBtn.setOnClickListener(this);

        //眼睛的点击事件
        ivCancel1 = (ImageView)findViewById(R.id.img_cancel1);
        ivCancel1.setOnClickListener(this);
        //clear按钮的点击事件
        eyeOldPass = (ImageView)findViewById(R.id.img1_cancel);
        eyeOldPass.setOnClickListener(this);
        //眼睛的点击事件
        ivCancel = (ImageView) findViewById(com.ralrarix.wanmt.R.id.img_cancel);
        ivCancel.setOnClickListener(this);
        //隐藏clear按钮
        etOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    eyeOldPass.setVisibility(View.VISIBLE);
                } else {
                    eyeOldPass.setVisibility(View.INVISIBLE);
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
            case R.id.btn_sure:
                // The old password is required only when one was set. An empty entry stops here
                // with a toast and no request is sent.
                if (hasPassword()) {
                    oldPassword = etOldPassword.getText().toString();
                    if (oldPassword.isEmpty()) {
                        CenterToast.showToast("请输入旧密码");
                        break;
                    }
                }
                final String password = etNewPassword.getText().toString();

                String anthorPwd = etSure.getText().toString();

                // The checks run in order and stop at the first failure. The length check uses the
                // trimmed text, so "  abcd  " (trimmed length 4) is refused while "abcdef" passes.
                // The untrimmed text is what gets compared and hashed.
                if (password.isEmpty()) {
                    CenterToast.showToast("请输入新密码");
                } else if (password.trim().length() <= 5) {
                    CenterToast.showToast("新密码至少6位");
                } else if (anthorPwd.isEmpty()) {
                    CenterToast.showToast("请再次输入新密码");
                } else if (!anthorPwd.equals(password)) {
                    CenterToast.showToast("两次密码输入不一致");
                } else {
                    String md5Password = StringUtil.getMD5(password);
                    // "0" marks the no-password case, so only a real old password is hashed before
                    // sending.
                    if (!oldPassword.equals("0")){
                        oldPassword = StringUtil.getMD5(oldPassword);
                    }

                    // The new hash is passed first and the old value second. The callback
                    // overrides only onSuccess, which parses the result as JSON.
                    WebApi.modifyPassword(md5Password, oldPassword, new MyCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            Log.i("JSS", result + "---");
                            try {
                                JSONObject object = new JSONObject(new String(result));
                                // On code 0 the "data" string is written into the shared user info
                                // and then the screen closes. Any other code shows the server's
                                // "msg". A reply that is not valid JSON, or lacks these keys,
                                // falls to the catch and shows a generic retry toast.
                                if (object.getInt("code") == 0) {
                                    MotorLogManager.getInstance().updateLog("S_00000000000046");
                                    UserInfoEntity.setUserInfo(IUserInfoHolder.userInfo, object.getString("data"), true);
                                    OrangeToast.showToast("密码设置成功");
                                    ModifyPasswordActivity.this.finish();
                                }else{
                                    OrangeToast.showToast(object.getString("msg"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                OrangeToast.showToast("密码修改失败，请重试");
                            }
                        }
                    });
                }
                break;
            case R.id.img_cancel1:
                //根据标志位  决定显示或隐藏
                if (isShow1) {
                    // Switching back to TYPE_TEXT_VARIATION_PASSWORD masks the confirm field
                    // again. The flag and the icon change together, so the next click reverses the
                    // state.
                    ivCancel1.setBackgroundResource(R.mipmap.login_eye_close);
                    //隐藏密码显示
                    etSure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isShow1 = false;
                } else {
                    ivCancel1.setBackgroundResource(R.mipmap.login_eye_open);
                    //显示密码
                    etSure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isShow1 = true;
                }
                break;
            case R.id.img1_cancel:
                // Clearing the text fires the TextWatcher added in initViews, which then hides
                // this clear button.
                etOldPassword.setText("");
                break;
            case com.ralrarix.wanmt.R.id.img_cancel:
                //根据标志位  决定显示或隐藏
                if (isShow) {
                    ivCancel.setBackgroundResource(R.mipmap.login_eye_close);
                    //隐藏密码显示
                    etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isShow = false;
                } else {
                    ivCancel.setBackgroundResource(R.mipmap.login_eye_open);
                    //显示密码
                    etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isShow = true;
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TAG", requestCode+"----resultCode====="+resultCode);
        // Relays only when the child returned RESULT_OK for request 99 with a "finish" extra equal
        // to "finish". It sets the same extra on its own result, so its caller receives the same
        // signal.
        if (resultCode==RESULT_OK && requestCode==99 && data.getStringExtra("finish").equals("finish")){
            Log.i("TAG", "modifPass finish");
            Intent intent = new Intent();
            intent.putExtra("finish","finish");

            setResult(RESULT_OK,intent);
            finish();

        }
    }
}
