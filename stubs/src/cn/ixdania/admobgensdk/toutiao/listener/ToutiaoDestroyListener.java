// Stand-in for the ADMobGen ad SDK's Toutiao adapter (cn.ixdania.admobgensdk.toutiao.listener.ToutiaoDestroyListener): only what the app calls.
package cn.ixdania.admobgensdk.toutiao.listener;

/**
 * Told when the native ad controller is destroyed.
 */
public interface ToutiaoDestroyListener {

    void onDestroy();
}
