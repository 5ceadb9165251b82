/*
 * Rewrites remote image addresses so the image server returns WebP, and leaves addresses that
 * cannot take the parameter unchanged.
 */
package com.ralrarix.motorfans.config;

import android.text.TextUtils;

/**
 * 图片地址的加工：网络图片以 webp 格式请求（地址后加 ?x-oss-process=image/format,webp），
 * 本地路径、gif 和已带参数的地址原样返回。
 */
public final class GlideUrlFactory {

    private static final String WEBP_SUFFIX = "x-oss-process=image/format,webp";

    private GlideUrlFactory() {
    }

    public static String webp(String url) {
        // Local paths and content URIs are returned as they are; "https" also passes this check
        // because it starts with "http".
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return url;
        }
        String lower = url.toLowerCase();
        // The ".gif" test ignores case, and the "?" test skips any address that already has a
        // query string. For example, ".../a.jpg" becomes ".../a.jpg?" followed by WEBP_SUFFIX.
        if (lower.contains(".gif") || url.contains("?")) {
            return url;
        }
        return url + "?" + WEBP_SUFFIX;
    }
}
