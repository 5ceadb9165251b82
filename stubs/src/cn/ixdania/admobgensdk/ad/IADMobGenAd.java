// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk.ad.IADMobGenAd): only what the app calls. Ads are never served here.
package cn.ixdania.admobgensdk.ad;

import android.app.Activity;

/**
 * An ad request bound to the page (Activity) that shows it.
 */
public interface IADMobGenAd {

    boolean isDestroy();

    Activity getActivity();
}
