/*
 * Lets the logged-in user reset a password either by an email code or by an SMS code, using the
 * email and mobile stored in IUserInfoHolder.userInfo. Tapping either row logs an event and opens
 * a confirm dialog. Confirming requests a code, and a reply whose "code" is 0 opens the matching
 * code-entry screen for a result. When that screen returns RESULT_OK with the extra "finish" equal
 * to "finish", this activity sends the same marker to its own caller and closes. The single dialog
 * field holds whichever dialog was built last, and the cancel buttons dismiss that one.
 */
package com.ralrarix.motorfans.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenderen.android.util.CenterToast;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.utils.AESUtils;
import com.ralrarix.motorfans.http.HttpHost;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.login.BindPhoneActivity;
import com.ralrarix.motorfans.login.EmailPasswordActivity;
import com.ralrarix.motorfans.login.PhonePasswordActivity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 找回密码页面
 */
public class FindPassActivity extends BaseActiviy {

    private ImageView backButton;
    private TextView titleView;
    private LinearLayout emailResetLayout, phoneResetLayout;
    /**
     * Replaced each time a reset dialog is built; the cancel listeners read it when clicked, not
     * when created, so they always dismiss the latest dialog.
     */
    private com.ralrarix.motorfans.common.ui.dialog.CommonDialog dialog;
    /**
     * The two request codes only need to differ so that onActivityResult can tell which code-entry
     * screen answered.
     */
    private static final int REQUEST_CODE_EMAIL = 100;
    private static final int REQUEST_CODE_PHONE = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there searches this
        // content view.
        setContentView(R.layout.activity_find_pass);

        initViews();
    }

    private void initViews() {
        // The id comes from a different R class than the layout, so activity_find_pass must
        // contain a view with this id for the cast and the setVisibility call to work.
        backButton = (ImageView) findViewById(com.ralrarix.wanmt.R.id.id_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindPassActivity.this.finish();
            }
        });

        emailResetLayout = (LinearLayout) findViewById(R.id.reset_pwd_ll_via_email);
        emailResetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event key is passed to the log manager as is, before the dialog opens.
                MotorLogManager.getInstance().updateLog("A_50163000723");
                showEmailResetDialog();
            }
        });
        phoneResetLayout = (LinearLayout) findViewById(R.id.reset_pwd_ll_via_phone);
        phoneResetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.getInstance().updateLog("A_50163000722");
                showPhoneResetDialog();
            }
        });
    }

    // 显示邮箱找回对话框
    private void showEmailResetDialog() {

        // A null email and an empty email both count as unbound, and both lead to the toast in the
        // else branch.
        if (IUserInfoHolder.userInfo.getEmail() != null && !IUserInfoHolder.userInfo.getEmail().equals("")) {
            String message = "已绑定邮箱：" + IUserInfoHolder.userInfo.getEmail() + ",通过邮箱验证码重置密码";
            // The first listener only closes the dialog; the second sends the code request. The
            // dialog stays open while the request runs.
            dialog = new com.ralrarix.motorfans.common.ui.dialog.CommonDialog(FindPassActivity.this, null, message, "取消", "发送验证码", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Posts the username and the plain email as form parameters to
                    // HttpHost.getPassEamil.
                    OkHttpUtils.post().url(HttpHost.getPassEamil)
                            .addParams("username", IUserInfoHolder.userInfo.getUsername())
                            .addParams("email", IUserInfoHolder.userInfo.getEmail())
                            .build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            handleResponse(response, id);
                        }

                        @Override
                        public void onError(okhttp3.Call call, Exception e, int id) {
                            // On a network failure, StringUtil.Error reports the error and no
                            // screen opens.
                            StringUtil.Error(FindPassActivity.this, e);
                        }

                        public void handleResponse(String response, int id) {
                            try {
                                // The reply must be JSON with an int "code". For example,
                                // {"code":0} opens the email screen, and {"code":3,"msg":"x"}
                                // shows "x". A non-JSON reply, or one with no "code", is only
                                // printed to the log, so the user sees nothing.
                                JSONObject object = new JSONObject(new String(response));
                                if (object.getInt("code") == 0) {
                                    Intent intent = new Intent(FindPassActivity.this, EmailPasswordActivity.class);
                                    // Started for a result under REQUEST_CODE_EMAIL so that
                                    // onActivityResult can close this screen when the reset is
                                    // done.
                                    startActivityForResult(intent, REQUEST_CODE_EMAIL);
                                    OrangeToast.showToast("获取验证码成功");

                                } else {
                                    CenterToast.showToast(object.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });

                }
            });
            dialog.showDialog();
        } else {
            CenterToast.showToast("未绑定邮箱，请通过其他方式找回");
        }
    }


    // 显示手机号找回对话框
    private void showPhoneResetDialog() {

        // A null mobile and an empty mobile both count as unbound, as with the email check.
        if (IUserInfoHolder.userInfo.getMobile() != null && !IUserInfoHolder.userInfo.getMobile().equals("")) {

            String message = "您的账号已经绑定手机号" + IUserInfoHolder.userInfo.getMobile() + ",可通过短信验证码找回密码";
            dialog = new com.ralrarix.motorfans.common.ui.dialog.CommonDialog(FindPassActivity.this, null, message, "取消", "发送验证码", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The mobile number is encrypted with AESUtils before it is sent, unlike the
                    // email path, which posts the email as plain text.
                    WebApi.getTeleCode(AESUtils.encrypt(IUserInfoHolder.userInfo.getMobile()), new MyCallBack() {
                        @Override
                        public void onSuccess(String response) {

                            try {
                                JSONObject object = new JSONObject(response);
                                if (object.getInt("code") == 0) {
                                    Intent intent = new Intent(FindPassActivity.this, PhonePasswordActivity.class);
                                    // The "forget" value "1" is handed to PhonePasswordActivity as
                                    // is; that screen decides what it means.
                                    intent.putExtra("forget", "1");
                                    startActivityForResult(intent, REQUEST_CODE_PHONE);
                                    OrangeToast.showToast("获取验证码成功");

                                } else {
                                    CenterToast.showToast(object.getString("msg"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(okhttp3.Call call, Exception e, int id) {
                            StringUtil.Error(FindPassActivity.this, e);
                        }
                    });

                }
            });
            dialog.showDialog();
        } else {
            // With no mobile bound, the user is offered a binding screen instead of the toast that
            // the email path shows.
            dialog = new com.ralrarix.motorfans.common.ui.dialog.CommonDialog(FindPassActivity.this, null, "当前账号未绑定手机号，请先绑定手机号？", "取消", "绑定手机号", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(FindPassActivity.this, BindPhoneActivity.class);
                    // Passes "forget" as "2" and starts the screen with startActivity, not for a
                    // result, so returning from binding never reaches onActivityResult.
                    intent.putExtra("forget", "2");
                    startActivity(intent);
                }
            });
            dialog.showDialog();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TAG", requestCode + "----resultCode=====" + resultCode);
        // Only RESULT_OK is handled, so a cancelled child screen leaves this activity open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_EMAIL:

                    // When the child returns RESULT_OK it must include the "finish" extra, because
                    // equals is called on it directly.
                    String emailFinishFlag = data.getStringExtra("finish");
                    if (emailFinishFlag.equals("finish")) {
                        Log.i("finish", "findPass finish");
                        Intent intent = new Intent();
                        intent.putExtra("finish", "finish");
                        // Sends the same "finish" marker up to whichever activity started this one
                        // for a result, then closes.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                // Same handling as the email case, for the SMS code screen.
                case REQUEST_CODE_PHONE:
                    String phoneFinishFlag = data.getStringExtra("finish");
                    if (phoneFinishFlag.equals("finish")) {
                        Log.i("finish", "findPass finish");
                        Intent intent = new Intent();
                        intent.putExtra("finish", "finish");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;

                default:
                    break;
            }

        }
    }
}
