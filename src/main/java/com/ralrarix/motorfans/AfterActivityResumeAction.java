/*
 * Runs a one-shot action against an activity once it has come up. The base class does nothing in
 * invoke and only keeps a handled flag. TmpAccountBindPhoneAction uses that flag so the token
 * check and bind-phone dialog happen at most once.
 */
package com.ralrarix.motorfans;

import android.app.Activity;
import android.text.TextUtils;

import com.zenderen.android.LoginActionToken;
import com.zenderen.android.LoginTrigger;
import com.ralrarix.motorfans.common.domain.Closure2;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;

/**
 * 在Activity或Fragment起来后执行的动作
 */

public class AfterActivityResumeAction implements Closure2<Activity> {

    /**
     * Once true, the subclass's invoke returns at once.
     */
    private boolean handled;

    public boolean hasHandled() {
        return handled;
    }

    public void setHasHandled(boolean has) {
        handled = has;
    }

    @Override
    public void invoke(Activity activity) {

    }

    /**
     * 临时账号绑定手机号流程
     *
     * 检查Activity是否支持token，如果支持分发处理。
     * 尝试到某个Token Activity处理流程，得到错误的实例，会导致bug。因此需要验证Activity。
     */
    public static class TmpAccountBindPhoneAction extends AfterActivityResumeAction {

        private final String token;
        @LoginActionToken.Via
        private final int via;

        public TmpAccountBindPhoneAction(String token, @LoginActionToken.Via int via) {
            this.token = token;
            this.via = via;
        }

        @Override
        public void invoke(Activity activity) {

            super.invoke(activity);

            if (hasHandled()) return;

            // The flag is set only for activities implementing LoginTrigger, so other activities
            // leave the action unhandled and a later call can still run it.
            if (activity instanceof LoginTrigger) {
                LoginTrigger fragment = (LoginTrigger) activity;
                boolean supported = fragment.onCheckLoginToken(token);

                //是否是临时用户，并尝试绑定手机号
                if (via == 3 && supported && isUserTokenEmpty()) {
                    fragment.onCreateTmpAccountBindPhoneDialog().show(activity);
                }
                this.setHasHandled(true);
            }
        }

        /**
         * Any exception while reading the token counts as not empty, so no dialog is shown.
         */
        private boolean isUserTokenEmpty(){
            try {
                return TextUtils.isEmpty(IUserInfoHolder.userInfo.getToken());
            } catch (Exception e) {
                return false;
            }
        }
    }
}
