/*
 * Short-lived activity that runs the WeChat OAuth login and then closes itself. startActivity
 * gives a LoginTrigger caller a fresh login token and opens this screen without animation, and
 * initListener starts the auth flow at once. If the launch is not reported as successful it
 * finishes straight away; otherwise a loading dialog covers the wait. The returned code is
 * exchanged for a login through WxShareAndLoginUtils. Cancel, failure and success each dismiss the
 * dialog and finish the screen.
 */
package com.ralrarix.motorfans.modules.account.wx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.zenderen.android.LoginActionToken;
import com.zenderen.android.LoginTrigger;
import com.zenderen.android.TokenFactory;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.domain.Closure;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.modules.account.wx.bean.WxAuthResBean;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.wanmt.wxapi.WxShareAndLoginUtils;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

@KeepSuperState
public class DummyWechatActivity extends CommonActivity {

    public static void startActivity(Context context) {
        // A null context is ignored and nothing is started.
        if(null==context){
            return;
        }
        Intent intent = new Intent(context, DummyWechatActivity.class);
        // The token is created before launch, so a caller that implements LoginTrigger holds its
        // token string before this screen opens.
        LoginActionToken loginToken=TokenFactory.loginToken(context);
        if(context instanceof LoginTrigger) {
            ((LoginTrigger)context).setLoginToken(loginToken.getToken());
        }

        context.startActivity(intent);
        if(context instanceof Activity){
            ((Activity)context).overridePendingTransition(0,0);
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_dummy;
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        startWechatAuth();
    }



    @Override
    public void initPresenter() {

    }

    private void startWechatAuth() {
        // Analytics calls record the WeChat login attempt before the SDK is invoked.
        BuriedPointUtil.upData(501012);
        MotorLogManager.track(
                "A_ZCDL0150000610",
                Pair.create("Tag", "微信")
        );

        boolean launchSuccess=WxShareAndLoginUtils.oauth(new WxShareAndLoginUtils.WxLifecycleCallback.Adapter() {
            @Override
            public void onLaunchFailOrCancel() {
                super.onLaunchFailOrCancel();
                dismissLoadingDialog();
                DummyWechatActivity.this.finish();
            }

            @Override
            public void onFetchCode(String code) {
                dismissLoadingDialog();
                // The launch dialog is swapped for a logging-in one while the code is exchanged
                // with the backend.
                showLoadingDialog("登录中...");
                WxShareAndLoginUtils.getInstance()
                        .loginViaWechatCode(code, new WxShareAndLoginUtils.ThirdPartyLoginSubscriber(new Closure() {
                            @Override
                            public void invoke(Object[] arguments) {
                                if (null != arguments) {
                                    // A RetrofitException with code 108 as the first argument
                                    // shows the server's own message. Any other or missing
                                    // argument falls through to the generic retry toast. Both
                                    // paths dismiss the dialog and finish.
                                    if (arguments.length > 0 && arguments[0] instanceof RetrofitException) {
                                        RetrofitException exception = ((RetrofitException) arguments[0]);
                                        if (exception.code == 108) {
                                            OrangeToast.showToast(exception.msg);
                                            DummyWechatActivity.this.dismissLoadingDialog();
                                            DummyWechatActivity.this.finish();
                                            return;
                                        }
                                    }
                                }
                                OrangeToast.showToast("登录失败，请重试");
                                DummyWechatActivity.this.dismissLoadingDialog();
                                DummyWechatActivity.this.finish();
                            }
                        }) {
                            @Override
                            public void onSuccess(WxAuthResBean authResBean) {
                                super.onSuccess(authResBean);
                                DummyWechatActivity.this.finish();
                            }
                        });
            }
        });
        // A false result closes the screen with no dialog. Otherwise the dialog stays until one of
        // the callbacks above dismisses it.
        if(!launchSuccess){
            finish();
        }else{
            showLoadingDialog("启动微信");
        }
    }


    @Override
    public void finish() {
        // The transition is disabled on close too, matching the zero-animation open in
        // startActivity.
        overridePendingTransition(0,0);
        super.finish();
    }
}
