/*
 * Stand-in for the Youzan mall SDK (com.youzan.androidsdk / com.youzan.spiderman), written for this
 * project from its callers; not the SDK's own code.
 */
package com.youzan.androidsdk.basic;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;

/**
 * The shop's web view: loads shop pages with JavaScript on, keeps links inside, and carries the
 * user's log-in cookie once synced; a shop page loaded without it raises the log-in event.
 */
public class YouzanBrowser extends WebView {
    private static final String SHOP_DOMAIN = ".youzan.com";
    /** The shop's address, under which the log-in cookie is kept for all its pages. */
    private static final String SHOP_URL = "https://h5.youzan.com";
    private AbsAuthEvent authEvent;
    private String cookieKey;

    public YouzanBrowser(Context context) {
        this(context, null);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }

    /**
     * The event is called when a shop page asks for the user's log-in.
     */
    public void subscribe(AbsAuthEvent event) {
        this.authEvent = event;
    }

    /**
     * Sets the log-in cookie for the shop's pages.
     */
    public void sync(YouzanToken token) {
        if (token == null || token.getCookieKey() == null) return;
        CookieManager cookies = CookieManager.getInstance();
        cookies.setAcceptCookie(true);
        cookies.setCookie(SHOP_URL, token.getCookieKey() + "=" + token.getCookieValue() + "; domain=" + SHOP_DOMAIN + "; path=/");
        cookies.flush();
        cookieKey = token.getCookieKey();
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        askForLogIn(url);
    }

    @Override
    public void reload() {
        super.reload();
        askForLogIn(getUrl());
    }

    /**
     * Once a shop page has loaded without the user's log-in cookie, it asks for the log-in.
     */
    private void askForLogIn(final String url) {
        post(new Runnable() {
            @Override
            public void run() {
                String host = url == null ? null : Uri.parse(url).getHost();
                if (authEvent == null || host == null || !("." + host).endsWith(SHOP_DOMAIN)) return;
                String cookie = CookieManager.getInstance().getCookie(url);
                if (cookieKey == null || cookie == null || !cookie.contains(cookieKey + "=")) {
                    authEvent.call(getContext(), true);
                }
            }
        });
    }
}
