/*
 * Keeps a process-wide set of network-change listeners and a cached network type. It uses a
 * ConnectivityManager callback on Lollipop and newer and a connectivity broadcast receiver on
 * older systems. monitorNetStatus seeds the cache and registers the matching watcher, whose events
 * update the cache and call notifyNetChanged with the old and new type. isWifi reads that cache,
 * while getNetType queries afresh and writes the result back. Listeners are held strongly unless
 * wrapped in OnNetWorkChangedListenerRef.
 */
package com.ralrarix.motorfans.net;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.support.annotation.NonNull;

import com.zenderen.android.log.L;
import com.zenderen.android.util.NetworkUtil;
import com.ralrarix.motorfans.MyApplication;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * there has: {@link NetChangeBroadcastReceiver} and {@link NetworkChangeCallback}
 */
public class NetStatusWatcherCompact {

    /**
     * Static and strongly held; because it is a HashSet, adding an equal listener twice keeps one
     * entry.
     */
    private static final Set<OnNetWorkChangedListener> listeners = new HashSet<>();

    /**
     * Takes the class lock and then the set lock, the same order addListener and removeListener
     * use. Each listener is called on the calling thread while both locks are held.
     */
    static void notifyNetChanged(int oldNet, int newNet) {
        synchronized (NetStatusWatcherCompact.class) {
            synchronized (listeners) {
                for (OnNetWorkChangedListener listener : listeners) {
                    listener.onNetWorkChanged(oldNet, newNet);
                }
            }
        }
    }

    /**
     * 警告，会对Listener产生强引用，请注意外界的泄露问题。
     * <p>
     * 请尝试使用{@link OnNetWorkChangedListenerRef}
     *
     * @param netWorkChangedListener 监听
     */
    public static synchronized void addListener(@NonNull OnNetWorkChangedListener netWorkChangedListener) {
        synchronized (listeners) {
            listeners.add(netWorkChangedListener);
        }
    }

    /**
     * Removal goes by equals. OnNetWorkChangedListenerRef inherits WeakReference's identity
     * equality, so the same wrapper instance that was added must be passed.
     */
    public static synchronized void removeListener(@NonNull OnNetWorkChangedListener netWorkChangedListener) {
        synchronized (listeners) {
            listeners.remove(netWorkChangedListener);
        }
    }

    /**
     * Reads the cached value for the running API level without querying the system, so it reflects
     * the last seed, query or callback.
     */
    public static boolean isWifi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return NetworkChangeCallback.netType == NetworkUtil.WIFI;
        } else {
            return NetChangeBroadcastReceiver.netWorkStatus == NetworkUtil.WIFI;
        }
    }

    /**
     * Refreshes only the cache used by the running API level and does not notify listeners. If the
     * query throws, 1 is returned and the cache is left as it was.
     */
    @NetworkUtil.NetworkType
    public static int getNetType() {
        try {
            int newType = NetworkUtil.getNetworkType(MyApplication.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                NetworkChangeCallback.netType = newType;
            } else {
                NetChangeBroadcastReceiver.netWorkStatus = newType;
            }
            return newType;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Each call registers one more callback or receiver, and every registration reports changes on
     * its own.
     */
    public static void monitorNetStatus(@NonNull Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            registerNetworkCallback(context);
        } else {
            registerBroadcastReceiver(context);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void registerNetworkCallback(@NonNull Context context) {
        // Seeded before registering, so the first callback reports a real previous type rather
        // than the field's default.
        NetworkChangeCallback.netType = NetworkUtil.getNetworkType(context);
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connectivityManager) return;
        // A failure during registration is printed and swallowed; the seeded type remains, but no
        // further updates arrive.
        try {
            NetworkRequest request = new NetworkRequest
                    .Builder()
                    .build();
            connectivityManager.registerNetworkCallback(request, new NetworkChangeCallback(context));

        } catch (Exception e) {
            e.printStackTrace();
            L.e("[MotorFans]", "cannot monitor net,catch:" + e.getMessage());
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static void registerBroadcastReceiver(@NonNull Context context) {
        NetChangeBroadcastReceiver.netWorkStatus = NetworkUtil.getNetworkType(context);
        IntentFilter networkChangeFilter = new IntentFilter();
        networkChangeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        NetChangeBroadcastReceiver networkChangeReceiver = new NetChangeBroadcastReceiver();
        context.registerReceiver(networkChangeReceiver, networkChangeFilter);
    }

    public interface OnNetWorkChangedListener {
        void onNetWorkChanged(@NetworkUtil.NetworkType int oldNet, @NetworkUtil.NetworkType int newNet);
    }


    /**
     * Holds the listener weakly. Once the listener is collected, the wrapper stays in the set and
     * its calls do nothing, and exceptions thrown by a live listener are printed, not passed on.
     */
    public static class OnNetWorkChangedListenerRef extends WeakReference<OnNetWorkChangedListener> implements OnNetWorkChangedListener {

        public OnNetWorkChangedListenerRef(OnNetWorkChangedListener referent) {
            super(referent);
        }

        @Override
        public void onNetWorkChanged(int oldNet, int newNet) {
            OnNetWorkChangedListener imp = get();
            if (imp != null) {
                try {
                    imp.onNetWorkChanged(oldNet, newNet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
