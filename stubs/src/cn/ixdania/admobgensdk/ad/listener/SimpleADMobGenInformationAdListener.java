// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenInformationAdListener): only what the app calls.
package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

/**
 * Callbacks of ADMobGenInformation; each does nothing unless overridden.
 */
public abstract class SimpleADMobGenInformationAdListener {

    public void onADExposure(IADMobGenInformation information) {
    }

    public void onADReceiv(IADMobGenInformation information) {
    }

    public void onADClick(IADMobGenInformation information) {
    }

    public void onADFailed(String message) {
    }
}
