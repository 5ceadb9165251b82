// Stand-in for the ADMobGen ad SDK's Toutiao adapter (cn.ixdania.admobgensdk.toutiao.nativead.ADMobGenNativeAdControllerImp): only what the app calls.
package cn.ixdania.admobgensdk.toutiao.nativead;

import cn.ixdania.admobgensdk.toutiao.listener.ToutiaoDestroyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls the native ads of one request; the listeners are told when it is destroyed.
 */
public class ADMobGenNativeAdControllerImp {

    private final List<ToutiaoDestroyListener> destroyListeners = new ArrayList<>();

    public void addDestroyListener(ToutiaoDestroyListener listener) {
        if (listener != null && !destroyListeners.contains(listener)) {
            destroyListeners.add(listener);
        }
    }
}
