// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener): only what the app calls.
package cn.ixdania.admobgensdk.ad.listener;

/**
 * Callbacks of ADMobGenSplashView.
 */
public interface ADMobGenSplashAdListener {

    void onADExposure();

    void onADFailed(String error);

    void onADReceiv();

    void onADClick();

    void onAdClose();
}
