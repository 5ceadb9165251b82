/*
 * Shows a YouZan shop page inside YouzanBrowser and keeps the browser logged in with the user's
 * YouZan token. initData syncs a stored token before loading the page; if there is none, it starts
 * FetchYouZanTokenService to get one. The service's success arrives over EventBus as
 * GetYouZanTokenSuccess, which syncs the newly stored token and reloads the page. The shop's own
 * auth event either fetches a token or sends the user to log in. Back steps through the browser
 * history before it leaves the screen.
 */
package com.ralrarix.motorfans.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.mall.bean.GetYouZanTokenSuccess;
import com.ralrarix.motorfans.mall.bean.YouZanTokenBean;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.service.FetchYouZanTokenService;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.YouzanBrowser;
import com.youzan.androidsdk.event.AbsAuthEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 有赞商城：opens a shop page in the YouZan browser, logged in with the token kept in
 * IUserInfoHolder.userInfo.
 */
public class YouZanActivity extends CommonActivity {
    /**
     * Intent extra key for the page address; a missing or empty value falls back to INDEX_URL.
     */
    private static final String EXTRA_URL = "url";
    /**
     * 商城首页
     */
    private static final String INDEX_URL = "https://h5.youzan.com/wscshop/showcase/homepage?alias=YOUR_SHOP_ALIAS";

    private YouzanBrowser browser;
    private String url;

    public static void newInstance(Context context, String url) {
        if (context == null) return;
        Intent intent = new Intent(context, YouZanActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    public static void newIndexInstance(Context context) {
        newInstance(context, INDEX_URL);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_youzan;
    }

    @Override
    protected boolean needShowToolbar() {
        return true;
    }

    @Override
    protected void initView() {
        // toolbar comes from CommonActivity and is shown because needShowToolbar returns true. The
        // back icon goes through onBackPressed, so it also steps back through the page history
        // first.
        toolbar.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) toolbar.findViewById(R.id.txt_title)).setText("商城");
        browser = findViewById(R.id.youzan_browser);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) url = INDEX_URL;
        // Registered before the token fetch can start, because EventBus does not deliver a plain
        // (non-sticky) event to a subscriber that registers after the event was posted.
        EventBus.getDefault().register(this);

        YouZanTokenBean token = IUserInfoHolder.userInfo.getYouZanTokenBean();
        // A bean whose access_token is null or empty counts as no token, so the service is asked
        // for a fresh one while the page loads logged out.
        if (token != null && token.hasToken()) {
            syncToken(token);
        } else {
            FetchYouZanTokenService.newInstance(this);
        }
        L.d(TAG, "open " + url);
        browser.loadUrl(url);
    }

    @Override
    protected void initListener() {
        // The shop asks for a log-in: an unknown user logs in first, a known one fetches his token.
        browser.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean needLogin) {
                if (!needLogin) return;
                if (Utility.checkHasLogin()) {
                    FetchYouZanTokenService.newInstance(YouZanActivity.this);
                } else {
                    Utility.startLogin(YouZanActivity.this);
                }
            }
        });
    }

    @Override
    public void initPresenter() {
    }

    private void syncToken(YouZanTokenBean bean) {
        YouzanToken token = new YouzanToken();
        token.setAccessToken(bean.getAccessToken());
        token.setCookieKey(bean.getCookieKey());
        token.setCookieValue(bean.getCookieValue());
        browser.sync(token);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetYouZanTokenSuccess(GetYouZanTokenSuccess event) {
        YouZanTokenBean token = IUserInfoHolder.userInfo.getYouZanTokenBean();
        if (token != null && token.hasToken()) {
            syncToken(token);
            // Reloads so the page is requested again with the newly synced token and cookie in
            // place.
            browser.reload();
        }
    }

    @Override
    public void onBackPressed() {
        if (browser != null && browser.canGoBack()) {
            browser.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initData, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
