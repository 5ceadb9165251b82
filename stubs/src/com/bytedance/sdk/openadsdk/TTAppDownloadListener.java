// Stand-in for the Pangle/Toutiao ad SDK (com.bytedance.sdk.openadsdk.TTAppDownloadListener): the type that
// TTNativeAd.setDownloadListener takes (the app hands it the ADMobGen adapter's ToutiaoDownloadListener). Ads are never served here.
package com.bytedance.sdk.openadsdk;

/**
 * State of the app download an ad starts.
 */
public interface TTAppDownloadListener {

    /**
     * No download runs for the ad.
     */
    void onIdle();

    /**
     * The download runs; currBytes of totalBytes are in.
     */
    void onDownloadActive(long totalBytes, long currBytes);
}
