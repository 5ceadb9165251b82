/*
 * A chain check that passes only when MissingMobileFacade reports no missing mobile number; on
 * failure it shows the binding dialog described by info.
 */
package com.ralrarix.motorfans.common.checkable.jobs;

import android.app.Activity;
import android.content.Context;

import com.ralrarix.motorfans.common.checkable.AbsCheckJob;
import com.ralrarix.motorfans.modules.account.MissingMobileFacade;

/**
 * 检查是否绑定了手机号；没有时弹出 info 对应的绑定提示。
 */
public class MissingMobileCheckJob extends AbsCheckJob {

    private final MissingMobileFacade.Info info;
    private final Context context;

    public MissingMobileCheckJob(MissingMobileFacade.Info info, Context context) {
        this.info = info;
        this.context = context;
    }

    @Override
    public boolean check() {
        return !MissingMobileFacade.isMissingMobile();
    }

    @Override
    public void onCheckIllegal() {
        // The dialog needs an Activity. With any other Context, or null, the chain still stops but
        // nothing is shown.
        if (context instanceof Activity) {
            MissingMobileFacade.showMissingMobileDialog(info, (Activity) context);
        }
    }
}
