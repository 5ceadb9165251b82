/*
 * Exercises the app's web screens from the native side: the in-app browser and the JavaScript
 * bridge it registers as android, a custom-scheme link that wakes the app from a browser, a
 * browser link no app can open, and the mall's token and cookie log-in. Robolectric's `WebView`
 * runs no page, so page calls are made directly on the bridge object taken from the `WebView`
 * shadow, and `WebViewClient` callbacks are invoked by hand. Started activities and services are
 * only recorded, so each step checks the next recorded intent or service.
 */
package com.ralrarix.motorfans.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.ImageActivity;
import com.ralrarix.motorfans.h5.BrowserAwakeActivity;
import com.ralrarix.motorfans.home.WebActivity;
import com.ralrarix.motorfans.mall.YouZanActivity;
import com.ralrarix.motorfans.mall.bean.YouZanTokenBean;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.login.LoginActivity;
import com.ralrarix.motorfans.modules.detail.DetailActivity2;
import com.ralrarix.motorfans.service.FetchYouZanTokenService;
import com.ralrarix.motorfans.util.IntentUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** The app's web pages and what they ask of the app, a link from the browser, the mall. */
public class WebPagesTest extends Screens {

    /**
     * A link on the app's own site. The link-override checks rely on `/help` sharing its host and
     * on the other link having a different one.
     */
    static final String PAGE = "https://wap.sitehost.example/activity?id=1";

    /** The page's side of the bridge: what its JavaScript calls on window.android. */
    static WebActivity.AndroidInterface bridge(WebActivity w) {
        // The bridge is looked up by the name the screen registered it under; the cast fails if an
        // object of another type is registered there.
        ShadowWebView web = Shadows.shadowOf((WebView) w.findViewById(R.id.webView));
        return (WebActivity.AndroidInterface) web.getJavascriptInterface("android");
    }

    @Test
    public void aPageAndItsBridge() {
        logIn("13800000002");
        IntentUtil.toIntent(host(), PAGE, "link");
        WebActivity w = started(WebActivity.class);
        // The link type hands the URL to `WebActivity`, which must load it unchanged.
        assertEquals(PAGE, Shadows.shadowOf((WebView) w.findViewById(R.id.webView)).getLastLoadedUrl());
        WebActivity.AndroidInterface page = bridge(w);

        page.setTitle("千岛湖环湖骑行");
        assertEquals("千岛湖环湖骑行", ((android.widget.TextView) w.findViewById(R.id.id_title)).getText().toString());
        // `getUserData` returns the logged-in user's data as text, so it must contain the name of
        // the user logged in above.
        assertTrue(page.getUserData().contains("小雨骑行"));

        // nothing to share until the page says what
        w.findViewById(R.id.id_share).performClick();
        // Sharing is refused with a toast until the page calls `shareActivity`, which must also
        // make the share button visible.
        waitToast("当前页面无法分享！");
        page.shareActivity(1);
        assertEquals(View.VISIBLE, w.findViewById(R.id.id_share).getVisibility());
        assertPicturesShow(w.getWindow().getDecorView());
        w.findViewById(R.id.id_share).performClick();
        waitUntil("share menu", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat).performClick();
        // No messaging app is installed under Robolectric, so choosing that share channel ends in
        // the not-installed toast.
        waitToast("请先安装微信");

        // the page opens the app's own screens
        page.navigate("{\"relationType\":\"moment_detail\",\"id\":\"3\"}");
        // `navigate` takes the same JSON the app's links use, a relationType and an id; a moment
        // opens the post detail screen.
        assertEquals(DetailActivity2.class.getName(), nextStarted().getComponent().getClassName());
        // The index is zero-based: index 1 of two pictures shows as 2/2 in the indicator.
        page.seeImageViewer("{\"index\":1,\"img\":[{\"imgOrgUrl\":\"" + api.baseUrl() + "/img/a.png\"},{\"imgOrgUrl\":\"" + api.baseUrl() + "/img/b.png\"}]}");
        ImageActivity images = started(ImageActivity.class);
        assertEquals("2/2", ((android.widget.TextView) images.findViewById(R.id.image_tv_indicator)).getText().toString());
        page.open("", "");
        // An empty URL is rejected with a toast instead of opening anything.
        waitToast("无效的url地址！");

        // a page that fails to load offers to load again
        ShadowWebView web = Shadows.shadowOf((WebView) w.findViewById(R.id.webView));
        // Calling `onReceivedError` directly simulates a failed load, after which the reload tip
        // must be visible.
        web.getWebViewClient().onReceivedError((WebView) w.findViewById(R.id.webView), -2, "net::ERR_NAME_NOT_RESOLVED", PAGE);
        assertEquals(View.VISIBLE, w.findViewById(R.id.web_error_tip).getVisibility());

        // a link on the site opens in the page, with the bridge; a link to another site goes to the browser
        WebView view = w.findViewById(R.id.webView);
        // A same-host link must be loaded in the `WebView`, changing the last loaded URL. The
        // other host is not loaded, so the last URL stays at `/help`, and it goes out as an
        // `ACTION_VIEW` intent instead.
        web.getWebViewClient().shouldOverrideUrlLoading(view, "https://wap.sitehost.example/help");
        assertEquals("https://wap.sitehost.example/help", web.getLastLoadedUrl());
        web.getWebViewClient().shouldOverrideUrlLoading(view, "https://www.example.com/a");
        assertEquals("https://wap.sitehost.example/help", web.getLastLoadedUrl());
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/a", browser.getDataString());

        // the page's log-in: the user is logged out and sent to log in
        page.login();
        // The page's `login` call logs the current user out before starting the log-in screen, so
        // `hasLogin` is false afterwards.
        idle();
        assertFalse(IUserInfoHolder.userInfo.hasLogin());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        page.close();
        // `close` from the page finishes the web screen.
        assertTrue(w.isFinishing());
    }

    @Test
    public void aLinkFromTheBrowser() {
        // the page put where to go on the clipboard, then opened the app's link
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard text holds the destination as a params JSON after the scheme link, with
        // other words in front; the app must still find it there.
        clip.setPrimaryClip(ClipData.newPlainText("link", "快来看 motor://com.ralrarix.fans/?params={\"relationType\":\"moment_detail\",\"id\":\"2\"}"));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("motor://com.ralrarix.fans/"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving the bare scheme link checks that the manifest routes it to
        // `BrowserAwakeActivity`.
        ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(BrowserAwakeActivity.class.getName(), ri.activityInfo.name);

        BrowserAwakeActivity awake = launch(BrowserAwakeActivity.class, link);
        Intent next = nextStarted();
        // The awake screen must read the clipboard, open the moment with id 2 from it, and leave
        // the clip empty afterwards.
        assertEquals(DetailActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("args_id", 0));
        assertEquals("", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // The awake screen finishes only after a delay; 300 ms of main-looper time is enough for
        // it to do so.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(awake.isFinishing());
    }

    @Test
    public void aLinkForTheBrowserThatNoAppTakes() {
        // no app on the phone opens this address: the app stays where it is
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentUtil.toIntent(host(), "market://details?id=com.ralrarix.wanmt", "link_browser");
        assertNull(nextStarted());
    }

    @Test
    public void theMallLogsTheUserIn() {
        logIn("13800000002");
        // Clearing the stored token and any earlier started services means the next recorded
        // services are the ones this screen starts.
        IUserInfoHolder.userInfo.setYouZanTokenBean(null);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        IntentUtil.toIntent(host(), "https://h5.youzan.com/wscshop/goods/abc", "yz_shop");
        YouZanActivity mall = started(YouZanActivity.class);
        assertEquals("https://h5.youzan.com/wscshop/goods/abc", Shadows.shadowOf((WebView) mall.findViewById(R.id.youzan_browser)).getLastLoadedUrl());

        // no token yet: the user's is fetched, and the page, without his cookie, asks for him: fetched again
        Intent fetch = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Two fetches are expected: one at start for the missing token, and one when the page,
        // lacking the user's cookie, asks for him.
        assertEquals(FetchYouZanTokenService.class.getName(), fetch.getComponent().getClassName());
        assertEquals(FetchYouZanTokenService.class.getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // then the shop's page loads again with his cookie, and asks no more
        Robolectric.buildIntentService(FetchYouZanTokenService.class, fetch).create().handleIntent();
        // Running the service synchronously stores the token. The screen then sets the cookie and
        // must reload the page exactly once.
        ShadowWebView shop = Shadows.shadowOf((WebView) mall.findViewById(R.id.youzan_browser));
        waitUntil("page reloaded logged in", () -> shop.getReloadInvocations() == 1);
        YouZanTokenBean token = IUserInfoHolder.userInfo.getYouZanTokenBean();
        assertTrue(token.hasToken());
        String cookie = CookieManager.getInstance().getCookie("https://h5.youzan.com/wscshop/goods/abc");
        // The cookie stored for the page's URL must contain the token's key=value pair.
        assertTrue(cookie, cookie != null && cookie.contains(token.getCookieKey() + "=" + token.getCookieValue()));
        idle();
        // After the reload the page asks no more, so no third fetch is recorded.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void theMallAsksAStrangerToLogIn() {
        IntentUtil.toIntent(host(), "https://h5.youzan.com/wscshop/goods/abc", "yz_shop");
        started(YouZanActivity.class);
        // With nobody logged in, opening the mall must send the user to log in at once.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
