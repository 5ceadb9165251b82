/*
 * Holds app-wide constants. The private constructor prevents instances.
 */
package com.ralrarix.motorfans.common.utils;

/**
 * 全局常量
 */
public class ConstantUtil {

    /**
     * 分享时没有封面图所用的应用图标地址
     */
    public static final String SHARE_LOGO_URL = "https://img.vendor.example/static/share_logo.png";

    private ConstantUtil() {
    }
}
