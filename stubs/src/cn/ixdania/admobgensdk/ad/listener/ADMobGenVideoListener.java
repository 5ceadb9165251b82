// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk.ad.listener.ADMobGenVideoListener): only what the app calls.
package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

/**
 * Playback of a video information ad.
 */
public interface ADMobGenVideoListener {

    void onVideoLoad(IADMobGenInformation information);

    void onVideoError(IADMobGenInformation information, String error);

    void onVideoStart(IADMobGenInformation information);

    void onVideoPause(IADMobGenInformation information);
}
