// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk.entity.IADMobGenInformationView): only what the app calls.
package cn.ixdania.admobgensdk.entity;

import android.view.View;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenVideoListener;

/**
 * A platform's view of one information ad.
 */
public interface IADMobGenInformationView {

    View getInformationAdView();

    void render();

    void onExposured();

    boolean isVideo();

    void setADMobGenVideoListener(ADMobGenVideoListener listener);

    void destroy();

    String getSdkName();
}
