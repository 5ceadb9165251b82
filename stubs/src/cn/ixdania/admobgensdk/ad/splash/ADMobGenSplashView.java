// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView): only what the app calls.
// Ads are never served here: loadAd answers through onADFailed that there is no ad, so the app moves on.
package cn.ixdania.admobgensdk.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;

/**
 * The splash ad of a page; heightRatio is the part of the screen height the ad may take.
 */
public class ADMobGenSplashView extends RelativeLayout {

    private final double heightRatio;
    private ADMobGenSplashAdListener listener;
    private boolean destroyed;

    public ADMobGenSplashView(Activity activity, double heightRatio) {
        super(activity);
        this.heightRatio = heightRatio;
    }

    public void setListener(ADMobGenSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (destroyed) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ADMobGenSplashAdListener l = listener;
                if (!destroyed && l != null) {
                    l.onADFailed("no splash ad");
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
