/*
 * Configures the app's WebViews and pauses or resumes the WebView timers, which are shared by the
 * whole process. initWebView turns on JavaScript and storage, sets viewport, cache, text size and
 * mixed-content options, and may attach a native object under the name android. resumeTimers and
 * pauseTimers each create a short-lived WebView on the given activity only to reach the shared
 * timer switch, then destroy it at once.
 */
package com.ralrarix.motorfans.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenderen.android.log.L;

/**
 * Settings shared by the app's WebViews, and the global WebView timers that pages with web ads
 * pause while they are not in front.
 */
public class WebViewUtil {

    private static final String TAG = "WebViewUtil";
    /**
     * The name H5 pages call the native interface by (window.android.xxx).
     */
    public static final String JS_INTERFACE_NAME = "android";

    private WebViewUtil() {
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public static void initWebView(@NonNull Activity activity, @NonNull WebView webView, @Nullable Object jsInterface) {
        WebSettings settings = webView.getSettings();
        // JavaScript must be on both for the H5 pages and for any bridge object added below.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Fixes text zoom at 100 percent, so the system font size setting does not rescale page
        // text.
        settings.setTextZoom(100);
        // setMixedContentMode exists only from API 21, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // A null jsInterface adds no bridge, so the page then has no window.android object.
        if (null != jsInterface) {
            webView.addJavascriptInterface(jsInterface, JS_INTERFACE_NAME);
        }
        L.d(TAG, "initWebView in " + activity.getClass().getSimpleName());
    }

    /**
     * WebView timers are process-wide; any WebView can switch them.
     */
    public static void resumeTimers(@Nullable Activity activity) {
        WebView webView = newWebView(activity);
        if (webView != null) {
            webView.resumeTimers();
            // The temporary WebView is destroyed right after use, because only the timer call was
            // needed from it.
            webView.destroy();
        }
    }

    public static void pauseTimers(@Nullable Activity activity) {
        WebView webView = newWebView(activity);
        if (webView != null) {
            webView.pauseTimers();
            webView.destroy();
        }
    }

    @Nullable
    private static WebView newWebView(@Nullable Activity activity) {
        // No WebView is made for a missing or finishing activity, so both timer calls do nothing
        // in that case.
        if (activity == null || activity.isFinishing()) return null;
        try {
            return new WebView(activity);
        } catch (Exception e) {
            L.e(TAG, "no WebView: " + e.getMessage());
            return null;
        }
    }
}
