/*
 * Stand-in for the Youzan mall SDK (com.youzan.androidsdk / com.youzan.spiderman), written for this
 * project from its callers; not the SDK's own code.
 */
package com.youzan.androidsdk.basic;

/**
 * Picks the basic (WebView) flavour of the SDK.
 */
public class YouzanBasicSDKAdapter {
}
