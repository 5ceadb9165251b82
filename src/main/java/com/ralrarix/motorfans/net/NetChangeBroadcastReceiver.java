/*
 * On each connectivity broadcast, reads the current network type, stores it in a static field and
 * hands the previous and new types to NetStatusWatcherCompact.notifyNetChanged. Broadcasts with
 * any other action are ignored.
 */
package com.ralrarix.motorfans.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zenderen.android.log.L;
import com.zenderen.android.util.NetworkUtil;

/**
 * Android 5.0 以下的网络变化监听（动态注册，见 NetStatusWatcherCompact），作用同 NetworkChangeCallback。
 */
public class NetChangeBroadcastReceiver extends BroadcastReceiver {

    /**
     * The field is static, so every instance shares the last known type; it holds 0 until the
     * first broadcast arrives.
     */
    @NetworkUtil.NetworkType
    static transient int netWorkStatus;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // The old value is kept before it is overwritten, so listeners get both types.
        int lastStatus = netWorkStatus;
        netWorkStatus = NetworkUtil.getNetworkType(context);
        NetStatusWatcherCompact.notifyNetChanged(lastStatus, netWorkStatus);
        L.d("[MotorFans]", "net changed;" + netWorkStatus);
    }
}
