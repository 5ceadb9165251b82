/*
 * Stand-in for the Youzan mall SDK (com.youzan.androidsdk / com.youzan.spiderman), written for this
 * project from its callers; not the SDK's own code.
 */
package com.youzan.androidsdk;

import android.content.Context;

import com.youzan.androidsdk.basic.YouzanBasicSDKAdapter;

/**
 * Set-up of the mall SDK: the shop's client id.
 */
public class YouzanSDK {
    private static String clientId;

    public static void init(Context context, String clientId, YouzanBasicSDKAdapter adapter) {
        YouzanSDK.clientId = clientId;
    }
}
