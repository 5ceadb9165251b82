/*
 * Stand-in for the Youzan mall SDK (com.youzan.androidsdk / com.youzan.spiderman), written for this
 * project from its callers; not the SDK's own code.
 */
package com.youzan.androidsdk.basic;

import android.content.Context;

import com.youzan.spiderman.html.HtmlCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages to load ahead. No page cache is kept in this build: the pages are only noted and load
 * when a {@link YouzanBrowser} opens them.
 */
public class YouzanPreloader {
    private static HtmlCacheStrategy strategy;
    private static final List<String> preloaded = new ArrayList<>();

    public static void setHtmlCacheStrategy(HtmlCacheStrategy cacheStrategy) {
        strategy = cacheStrategy;
    }

    public static synchronized void preloadHtml(Context context, String url) {
        if (!preloaded.contains(url)) preloaded.add(url);
    }
}
