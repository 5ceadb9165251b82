// Stand-in for the ADMobGen ad SDK's Toutiao adapter (cn.ixdania.admobgensdk.toutiao.listener.ToutiaoDownloadListener): only what the app calls.
package cn.ixdania.admobgensdk.toutiao.listener;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Follows an ad's app download: the ad may start a download only while none runs
 * (onEnabledChanged(true) when idle, false while downloading).
 */
public class ToutiaoDownloadListener implements TTAppDownloadListener {

    @Override
    public void onIdle() {
        onEnabledChanged(true);
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes) {
        onEnabledChanged(false);
    }

    protected void onEnabledChanged(boolean enable) {
    }
}
