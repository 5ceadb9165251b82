/*
 * Shows the signed-in account's username, bound mobile number and WeChat binding, and routes taps
 * to the rename, phone-binding, password and WeChat actions. Every displayed value is read from
 * the static IUserInfoHolder.userInfo, and onResume redraws them so changes made in child screens
 * show on return. WeChat bind and unbind go through a WeChatBindPresenter, created in initData and
 * released in onDestroy. It reports back through onWeChatStatusChanged and the two dialog methods
 * of Contact.View. The password screen is started for result and can close this screen too.
 */
package com.ralrarix.motorfans.modules.mine.security;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.account.BP_AccountSecurityPage;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.dialog.ShowDialog;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.login.BindPhoneActivity;
import com.ralrarix.motorfans.mine.ModifyPasswordActivity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.account.modify.ModifyUsernameActivity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.view.bar.BarStyle1;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

/**
 * Description: 安全管理：
 */
@KeepSuperState
@BP_AccountSecurityPage
public class AccountSecurityActivity extends CommonActivity implements Contact.View {

    private static final String TAG = "JDD@UserCenter";

    /**
     * Takes no extras; everything shown is read from IUserInfoHolder.userInfo.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AccountSecurityActivity.class));
    }

    private BarStyle1 toolbar;
    private LinearLayout wechatLayout;
    private TextView mobileView,modifyMobileButton, wechatView, usernameView;
    private Contact.Presenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs this page's code on each creation, including re-creation after a configuration
        // change.
        MotorLogManager.getInstance().updateLog("P_50161");
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_account_center;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.account_security_toolbar);
        toolbar.setTitle("账号与安全");
        toolbar.displayLeft(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wechatLayout = findViewById(R.id.account_security_ll_wechat);
        mobileView = findViewById(R.id.account_security_tv_mobile);
        modifyMobileButton=findViewById(R.id.account_security_tv_modify_mobile);
        wechatView = findViewById(R.id.account_security_tv_wechat);
        usernameView = findViewById(R.id.account_security_tv_username);
        // Set here and again in onResume, so the name is present before the first resume.
        usernameView.setText(IUserInfoHolder.userInfo.getUsername());
    }

    /**
     * Holds the most recent rename-limit dialog; each blocked tap replaces the reference.
     */
    CommonDialog nameChangeDialog;
    /**
     * When UserInfoEntity.canModifyUserName allows it, this logs the tap and opens the rename
     * screen. Otherwise it shows a one-button dialog whose text is the user's name-change time
     * string, and the button only dismisses it.
     */
    private void modifyUsername() {

        if(UserInfoEntity.canModifyUserName(IUserInfoHolder.userInfo)){
            MotorLogManager.track("A_50161000919");
            ModifyUsernameActivity.startActivity(this);
        }else {
            String tip = IUserInfoHolder.userInfo.getNameChangeTime();
            nameChangeDialog = CommonDialog.newBuilder(this)
                    .content(tip)
                    .singlePositive()
                    .positive("知道了", new CommonDialog.OnPositiveClickedListener() {
                        @Override
                        public void onPositiveClicked(CommonDialog dialog, View v) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            nameChangeDialog.showDialog();
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
         initPresenter();
    }

    /**
     * True only when the WeChat value is non-null and neither empty nor the literal text "null",
     * so a stored "null" string counts as unbound.
     */
    private boolean isWeChatBound(){
        return IUserInfoHolder.userInfo.getWechat() == null || IUserInfoHolder.userInfo.getWechat().equals("") || IUserInfoHolder.userInfo.getWechat().equals("null") ?false:true;
    }
    @Override
    protected void initListener() {

        // The choice is made at tap time from the current binding; the row is redrawn later when
        // the presenter calls onWeChatStatusChanged.
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isWeChatBound()){
                    presenter.unbindWeChat();
                }else{
                    presenter.bindWeChat();
                }
            }
        });

        findViewById(R.id.linear_username).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyUsername();
            }
        });

        // Opens the bind-phone screen whether or not a number is bound; the new number shows
        // through onResume on return.
        findViewById(R.id.linear_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.getInstance().updateLog("A_50161000724");
                Intent intent = new Intent(AccountSecurityActivity.this, BindPhoneActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.linear_modifpass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.getInstance().updateLog("A_50161000725");
                Intent intent = new Intent(AccountSecurityActivity.this, ModifyPasswordActivity.class);
                // Request code 99 is what onActivityResult checks before closing this screen as
                // well.
                startActivityForResult(intent, 99);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateMobileView();
        updateWeChatView();
        updateUsernameView();
    }

    /**
     * Bound and unbound states differ in text, color and background, so each refresh sets all
     * three.
     */
    private void updateWeChatView(){
        if(isWeChatBound()){
            wechatView.setText("已绑定");
            wechatView.setTextColor(ContextCompat.getColor(this,R.color.colorTextThird));
            wechatView.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.bg_1b1b1e_radius_max));
        }else{
            wechatView.setText("绑定");
            wechatView.setTextColor(ContextCompat.getColor(this,R.color.colorFloorButton));
            wechatView.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.bg_orange_toast));
        }
    }

    /**
     * An empty value or the text "null" counts as no number: a prompt is shown and the
     * change-number button is hidden. Otherwise the number is shown with the button visible.
     */
    private void updateMobileView(){
        if(TextUtils.isEmpty(IUserInfoHolder.userInfo.getMobile())||IUserInfoHolder.userInfo.getMobile().equals("null")){
            mobileView.setText("为了您的账户安全，建议绑定手机号");
            modifyMobileButton.setVisibility(View.GONE);
        }else{
            mobileView.setText(IUserInfoHolder.userInfo.getMobile());
            modifyMobileButton.setVisibility(View.VISIBLE);
            modifyMobileButton.setText("更换绑定号码");
        }
    }

    private void updateUsernameView() {
        usernameView.setText(IUserInfoHolder.userInfo.getUsername());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Debug.i(TAG, "onActivityResult;requestCode :" + requestCode + "; rescode:" + resultCode);
        // Closes only when the password screen returns RESULT_OK for request 99 with a "finish"
        // extra equal to "finish"; any other result leaves this screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 99) {
                if (TextUtils.equals(data.getStringExtra("finish"), "finish")) {
                    finish();
                }
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new WeChatBindPresenter(this);
    }


    @Override
    protected void onDestroy() {
        // The presenter is released before the framework teardown in super.onDestroy.
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Called by the presenter after a bind or unbind; only the WeChat row is redrawn.
     */
    @Override
    public void onWeChatStatusChanged() {
        updateWeChatView();
    }

    @Override
    public void showAlertDialog(CharSequence title, CharSequence content) {
        new ShowDialog(this, title, content, null).showDialog();
    }

    @Override
    public void showDialog(CharSequence title, CharSequence content, CharSequence buttonText, View.OnClickListener onClickListener) {
        // The five-argument ShowDialog takes the button text before the content, so the parameters
        // are passed in a different order than they arrive.
        new ShowDialog(this, title,buttonText, content, onClickListener).showDialog();
    }
}
