// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk.ad.information.ADMobGenInformation): only what the app calls.
// Ads are never served here: every loadAd answers through the listener's onADFailed that there is no ad.
package cn.ixdania.admobgensdk.ad.information;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenInformationAdListener;

import java.lang.ref.WeakReference;

/**
 * Loads information (feed) ads of one type for one page and reports each outcome to its listener.
 */
public class ADMobGenInformation implements IADMobGenAd {

    private final WeakReference<Activity> activityRef;
    private final int informationAdType;
    private SimpleADMobGenInformationAdListener listener;
    private boolean destroyed;
    private String param;

    public ADMobGenInformation(Activity activity, int informationAdType) {
        this.activityRef = new WeakReference<>(activity);
        this.informationAdType = informationAdType;
    }

    public void setListener(SimpleADMobGenInformationAdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers on the main thread that no ad is there; nothing is reported once destroyed.
     */
    public void loadAd() {
        if (destroyed) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SimpleADMobGenInformationAdListener l = listener;
                if (!destroyed && l != null) {
                    l.onADFailed("no ad (type " + informationAdType + ")");
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    @Override
    public boolean isDestroy() {
        return destroyed;
    }

    public int getInformationAdType() {
        return informationAdType;
    }

    @Override
    public Activity getActivity() {
        return activityRef.get();
    }

    /**
     * The placement the ads are asked for; none is set in the stand-in.
     */
    public String getParam() {
        return param;
    }
}
