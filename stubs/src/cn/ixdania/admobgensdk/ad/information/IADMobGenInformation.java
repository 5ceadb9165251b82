// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk.ad.information.IADMobGenInformation): only what the app calls. Ads are never served here.
package cn.ixdania.admobgensdk.ad.information;

import android.view.View;

/**
 * One received information (feed) ad: its view, to be put in a list row and then rendered.
 */
public interface IADMobGenInformation {

    View getInformationAdView();

    void render();

    boolean isDestroy();
}
