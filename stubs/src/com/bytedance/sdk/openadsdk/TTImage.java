// Stand-in for the Pangle/Toutiao ad SDK (com.bytedance.sdk.openadsdk.TTImage): only what the app calls. Ads are never served here.
package com.bytedance.sdk.openadsdk;

/**
 * One picture of an ad.
 */
public interface TTImage {

    boolean isValid();

    String getImageUrl();
}
