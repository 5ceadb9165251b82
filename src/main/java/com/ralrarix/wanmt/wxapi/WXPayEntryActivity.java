/*
 * Receives WeChat's callback intent, passes it to the application's shared API object with this
 * activity as the handler, and then finishes. onResp turns pay-type responses into a PayEvent
 * posted on the default EventBus. Responses of other types are only logged.
 */
package com.ralrarix.wanmt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.MyApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat returns the result of PayUtil.wechatPay here; it goes on as a PayEvent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getWXAPI().handleIntent(getIntent(), this);
        // finish runs after handleIntent returns, so the screen closes without showing anything.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so getIntent returns this newest callback rather than the
        // first one.
        setIntent(intent);
        MyApplication.getWXAPI().handleIntent(intent, this);
        finish();
    }

    /**
     * Requests from WeChat are ignored. Only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        L.d("WXPayEntryActivity", "pay errCode: " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayEvent event = new PayEvent();
            // Only ERR_OK counts as success. The raw errCode and errStr are still copied into the
            // event for any other result.
            event.isSuccess = resp.errCode == BaseResp.ErrCode.ERR_OK;
            event.infoType = "wx";
            event.payResult = resp.errCode;
            event.payInfo = resp.errStr;
            EventBus.getDefault().post(event);
        }
    }
}
