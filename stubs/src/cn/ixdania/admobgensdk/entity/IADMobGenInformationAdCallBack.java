// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack): only what the app calls.
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

/**
 * What a platform's information ad view reports back to the request it belongs to.
 */
public interface IADMobGenInformationAdCallBack {

    ADMobGenInformation getAdMobGenInformation();

    IADMobGenInformation getIadMobGenInformation();

    void onADClick();

    void onADExposure();
}
