// Stand-in for the Pangle/Toutiao ad SDK (com.bytedance.sdk.openadsdk.TTDrawFeedAd): only what the app calls. Ads are never served here.
package com.bytedance.sdk.openadsdk;

/**
 * A full-screen video feed ad.
 */
public interface TTDrawFeedAd extends TTFeedAd {

    void setCanInterruptVideoPlay(boolean canInterrupt);
}
