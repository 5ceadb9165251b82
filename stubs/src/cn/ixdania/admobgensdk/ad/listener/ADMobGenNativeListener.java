// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener): only what the app calls.
package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.entity.IADMobGenNativeAd;

/**
 * Clicks and exposure of a native ad.
 */
public interface ADMobGenNativeListener {

    void onADClick(IADMobGenNativeAd nativeAd);

    void onADExposure(IADMobGenNativeAd nativeAd);
}
