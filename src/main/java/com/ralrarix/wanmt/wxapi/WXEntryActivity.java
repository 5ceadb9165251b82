package com.ralrarix.wanmt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralrarix.motorfans.MyApplication;

/**
 * WeChat returns the results of log-in and share here (<application id>.wxapi.WXEntryActivity);
 * WxShareAndLoginUtils handles them, and the screen closes at once.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getWXAPI().handleIntent(getIntent(), WxShareAndLoginUtils.getInstance());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        MyApplication.getWXAPI().handleIntent(intent, WxShareAndLoginUtils.getInstance());
        finish();
    }
}
