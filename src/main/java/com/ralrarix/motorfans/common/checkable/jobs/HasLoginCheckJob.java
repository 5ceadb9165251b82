/*
 * A chain check that passes when the user is logged in and, on failure, opens the login page
 * unless it was built with startLogin false.
 */
package com.ralrarix.motorfans.common.checkable.jobs;

import android.content.Context;

import com.ralrarix.motorfans.common.checkable.AbsCheckJob;
import com.ralrarix.motorfans.common.utils.Utility;

/**
 * 检查是否已登录；未登录时（startLogin 为 true）打开登录页。
 */
public class HasLoginCheckJob extends AbsCheckJob {

    private final Context context;
    private final boolean startLogin;

    public HasLoginCheckJob(Context context) {
        // The one-argument form opens login on failure by default.
        this(context, true);
    }

    public HasLoginCheckJob(Context context, boolean startLogin) {
        this.context = context;
        this.startLogin = startLogin;
    }

    @Override
    public boolean check() {
        return Utility.checkHasLogin();
    }

    @Override
    public void onCheckIllegal() {
        // With startLogin false, a failed check only stops the chain.
        if (startLogin) {
            Utility.startLogin(context);
        }
    }
}
