/*
 * A Lollipop-and-later network callback that reacts each time a network becomes available or is
 * lost. It re-reads the device's network type, stores it in a static field shared with
 * NetStatusWatcherCompact, and forwards the previous and new type to that class's listeners.
 */
package com.ralrarix.motorfans.net;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import com.zenderen.android.log.L;
import com.zenderen.android.util.NetworkUtil;

import java.lang.ref.WeakReference;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    /**
     * Also read by NetStatusWatcherCompact.isWifi and written by its getNetType and
     * registerNetworkCallback.
     */
    @NetworkUtil.NetworkType
    static transient int netType;
    /**
     * Weak, so the callback does not keep the registering context alive; once the context is
     * collected, events are only logged and the cached type stops changing.
     */
    private WeakReference<Context> contextRef;

    NetworkChangeCallback(Context context) {
        this.contextRef = new WeakReference<Context>(context);
    }

    /**
     * The type comes from a fresh query rather than from the network argument, so listeners are
     * notified even when it equals the previous type.
     */
    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        Context context = contextRef.get();
        if (null != context) {
            int lastStatus = netType;
            netType = NetworkUtil.getNetworkType(context);
            NetStatusWatcherCompact.notifyNetChanged(lastStatus, netType);
            L.d("[MotorFans]", "net onAvailable;" + netType);
        } else {
            logContextRecycled();
        }
    }

    /**
     * Listeners are notified on every loss; for example, if the type queried after the loss is
     * still WIFI, they receive a change from WIFI to WIFI.
     */
    @Override
    public void onLost(Network network) {
        super.onLost(network);
        Context context = contextRef.get();
        if (null != context) {
            int lastStatus = netType;
            netType = NetworkUtil.getNetworkType(context);
            NetStatusWatcherCompact.notifyNetChanged(lastStatus, netType);
            L.d("[MotorFans]", "net onLost;" + netType);
        } else {
            logContextRecycled();
        }
    }

    private void logContextRecycled() {
        L.e("[MotorFans]", "context has bean recycled");
    }


}
