/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), written for this project from its
 * callers; not the SDK's own code. No share platform app exists here.
 */
package com.umeng.socialize;

/**
 * Keys of the share platforms.
 */
public class PlatformConfig {
    private static String weixinAppId;
    private static String weixinSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinSecret = appSecret;
    }
}
