/*
 * Binds and unbinds a WeChat account for the logged-in user and reports the results through the
 * presenter's view. bindWeChat starts WeChat OAuth; when a code arrives, bindWeChatWithCode runs a
 * login check and a non-empty-code check, then posts the code with the user's uid. unbindWeChat
 * checks login and that a phone number is bound, asks for confirmation, and then posts the stored
 * WeChat id. On success both requests update the shared IUserInfoHolder.userInfo and call
 * onWeChatStatusChanged on the view, and both are registered through addDisposable.
 */
package com.ralrarix.motorfans.modules.mine.security;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.checkable.AbsCheckJob;
import com.ralrarix.motorfans.common.checkable.AbsOnAllCheckLegalListener;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.wanmt.wxapi.WxShareAndLoginUtils;

class WeChatBindPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {

    public WeChatBindPresenter(Contact.View viewInterface) {
        super(viewInterface);
    }

    /**
     * Only onFetchCode is overridden on the OAuth adapter, so only a delivered code leads to a
     * bind request here.
     */
    @Override
    public void bindWeChat() {
        WxShareAndLoginUtils.oauth(new WxShareAndLoginUtils.WxLifecycleCallback.Adapter() {
            @Override
            public void onFetchCode(String code) {
                bindWeChatWithCode(code);
            }
        });
    }

    /**
     * Chains a login check and a phone-binding check; the confirmation dialog is built in
     * onAllCheckLegal, and only its confirm click sends the unbind request.
     */
    @Override
    public void unbindWeChat() {
        CheckableJobs.getInstance()
                .next(new HasLoginCheckJob(resolveContext()))
                .next(new AbsCheckJob() {
                    @Override
                    public boolean check() {
                        // A missing user, an empty mobile or the literal text "null" all count as
                        // no phone; the alert then says a phone must be bound first so the account
                        // can still log in, and returning false fails the check.
                        if (null == IUserInfoHolder.userInfo || TextUtils.isEmpty(IUserInfoHolder.userInfo.getMobile()) || "null".equals(IUserInfoHolder.userInfo.getMobile())) {
                            viewInterface().showAlertDialog("请先绑定手机再解绑微信，以保证账号的可登录", "知道了");
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override
                    public void onAllCheckLegal() {
                        viewInterface().showDialog("确定要解除微信绑定？", "确认解绑", "取消"
                                , new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The WeChat id is read when confirm is clicked, not when
                                        // the dialog opens, so it reflects userInfo as it is at
                                        // that moment.
                                        unbindWeChatOnServer(getBoundWechat());
                                    }
                                });
                    }
                })
                .start();
    }

    /**
     * Returns an empty string when no user is held; otherwise it returns whatever getWechat gives,
     * and the caller passes that through null2Empty.
     */
    private String getBoundWechat() {
        if (null == IUserInfoHolder.userInfo) return "";
        return IUserInfoHolder.userInfo.getWechat();
    }

    /**
     * Never returns null: it falls back to the application context when the view is gone or has no
     * attached context, so HasLoginCheckJob always receives a context.
     */
    @NonNull
    private Context resolveContext() {
        if (null == viewInterface()) {
            return MyApplication.getInstance();
        }
        Context context = viewInterface().getAttachedContext();
        if (null == context) {
            return MyApplication.getInstance();
        }
        return context;
    }

    /**
     * Runs the same login check as unbinding and rejects an empty OAuth code with a log entry,
     * then posts the bind request with the uid and the listener's saved parameter; the listener is
     * constructed with the code.
     */
    private void bindWeChatWithCode(String code) {
        CheckableJobs.getInstance()
                .next(new HasLoginCheckJob(resolveContext()))
                .next(new AbsCheckJob() {
                    @Override
                    public boolean check() {
                        if (TextUtils.isEmpty(code)) {
                            Debug.e("wechatinfo is null or unionid is empty! error?");
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .onAllCheckLegal(new AbsOnAllCheckLegalListener<String>(code) {
                    @Override
                    public void onAllCheckLegal() {
                        addDisposable(Api.ApiManager.getApi().bindWeChatAccount(IUserInfoHolder.userInfo.getUid(), getSavedParam())
                                .compose(RxSchedulers.applyFlowableIo())
                                .subscribeWith(new CommonRetrofitSubscriber<UserInfoEntity>() {
                                    @Override
                                    public void onSuccess(UserInfoEntity data) {
                                        bindSuccess(data);
                                    }

                                    // Shows a loading dialog on start and hides it on complete or
                                    // error; each of these view calls is skipped once the view
                                    // field is null.
                                    @Override
                                    protected void onStart() {
                                        super.onStart();
                                        if (null == view) return;
                                        viewInterface().showLoadingDialog();
                                    }

                                    @Override
                                    public void onComplete() {
                                        super.onComplete();
                                        if (null == view) return;
                                        viewInterface().dismissLoadingDialog();
                                    }

                                    @Override
                                    public void onTokenInvalid() {
                                        super.onTokenInvalid();
                                        if (null == view) return;
                                        viewInterface().showToastMessage("登录已失效");
                                    }

                                    @Override
                                    protected void onFailureCode(int code, Result result) {
                                        super.onFailureCode(code, result);
                                        // The try/catch means a failure while showing the server
                                        // message, such as a detached view or an absent result,
                                        // only prints a stack trace.
                                        try {
                                            viewInterface().showToastMessage(result.msg);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        super.onError(t);
                                        if (null == view) return;
                                        viewInterface().dismissLoadingDialog();
                                    }

                                    // Copies the server's WeChat id into the shared userInfo
                                    // before the view check, so the held account stays current
                                    // even if the screen has closed; only the log, the toast and
                                    // the status refresh need the view.
                                    public void bindSuccess(UserInfoEntity data) {
                                        super.onSuccess(data);
                                        IUserInfoHolder.userInfo.setWechat(data.getWechat());
                                        if (null == view) return;
                                        MotorLogManager.getInstance().updateLog("S_00000000000048");
                                        viewInterface().showToastMessage("微信绑定成功");
                                        viewInterface().onWeChatStatusChanged();
                                    }
                                })
                        );
                    }
                }).start();
    }

    /**
     * Sends the uid and the bound WeChat id, with null turned into an empty string.
     */
    private void unbindWeChatOnServer(String unionID) {
        addDisposable(Api.ApiManager.getApi().unbindWeChatAccount(IUserInfoHolder.userInfo.getUid(), StringUtil.null2Empty(unionID))
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        unbindSuccess(data);
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        viewInterface().showLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        viewInterface().dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (null == view) return;
                        viewInterface().dismissLoadingDialog();
                    }

                    @Override
                    public void onTokenInvalid() {
                        super.onTokenInvalid();
                        viewInterface().showToastMessage("登录已失效");
                    }

                    @Override
                    protected void onFailureCode(int code, Result result) {
                        super.onFailureCode(code, result);
                        try {
                            viewInterface().showToastMessage(result.msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // After the server confirms, clears the held WeChat id to an empty string and
                    // then notifies the view, so a later getBoundWechat returns empty.
                    public void unbindSuccess(String data) {
                        super.onSuccess(data);
                        MotorLogManager.getInstance().updateLog("S_00000000000049");
                        viewInterface().showToastMessage("微信解绑成功");
                        IUserInfoHolder.userInfo.setWechat("");
                        viewInterface().onWeChatStatusChanged();
                    }
                })
        );
    }
}
