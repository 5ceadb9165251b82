/*
 * Answers questions about the device's network state through ConnectivityManager. These cover
 * whether the active network is connected, which kind it is, whether wifi or mobile networks are
 * available, and whether mobile data is switched on. Most methods read either the single active
 * NetworkInfo or the full getAllNetworkInfo array. isAvailable combines the availability checks
 * with the mobile data switch, which is read by reflection.
 */
package com.zenderen.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.IntDef;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;

/**
 * <p>NetworkUtil.java</p>
 * <p>网络util类</p>
 * <p>网络判断的条件
 * <p>2种： 移动网络 wifi网络  满足其中之一即可
 */

public class NetworkUtil {

    private static final String TAG = "NetworkUtil";

    private NetworkUtil() {
    }

    public static final int NONE = 0;

    public static final int MOBILE = 1;

    public static final int WIFI = 2;

    public static final int OTHER = 3;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NONE, WIFI, MOBILE, OTHER})
    public @interface NetworkType {
    }

    /**
     * 获得网络连接管理服务,系统自带ConnectivityManager
     */
    public static ConnectivityManager getConnManager(Context context) {
        return (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 是否有网络
     */
    public static boolean isConnected(Context context) {
        NetworkInfo ni = getConnManager(context).getActiveNetworkInfo();
        // A null active network counts as not connected.
        return ni != null && ni.isConnected();
    }

    /**
     * 是否有网络--包括正在连接网络中
     */
    public static boolean isConnectedOrConnecting(Context context) {
        // Looks at every network, not just the active one, and returns true at the first one
        // connected or connecting; a null or empty array gives false.
        NetworkInfo[] nis = getConnManager(context).getAllNetworkInfo();
        if (null != nis) {
            for (NetworkInfo ni : nis) {
                if (ni.isConnectedOrConnecting()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获得网络连接类型,移动和wifi
     */
    @NetworkType
    public static int getNetworkType(Context context) {
        NetworkInfo info = getConnManager(context)
                .getActiveNetworkInfo();
        // No active network maps to NONE; any type other than mobile or wifi maps to OTHER.
        if (null == info) return NONE;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                return MOBILE;
            case ConnectivityManager.TYPE_WIFI:
                return WIFI;
            default:
                return OTHER;
        }
    }

    public static String getNetworkType() {
        // Uses the context held by ApplicationContext instead of taking one, and returns a label
        // string in place of the int constants.
        NetworkInfo info = getConnManager(ApplicationContext.getApplicationContext())
                .getActiveNetworkInfo();
        if (null == info) return "Unknow";
        switch (info.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            default:
                return "other";
        }
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo ni = getConnManager(context).getActiveNetworkInfo();
        return ni != null
                && ni.getType() == ConnectivityManager.TYPE_WIFI
                && ni.isConnected();
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo ni = getConnManager(context).getActiveNetworkInfo();
        return ni != null
                && ni.getType() == ConnectivityManager.TYPE_MOBILE
                && ni.isConnected();
    }

    public static boolean isAvailable(Context context) {
        // Since && binds tighter than ||, this reads as wifi available, or mobile available with
        // mobile data enabled.
        return isWifiAvailable(context)//wifi网可用
                //移动网可用，并且移动网开关打开
                || isMobileAvailable(context)
                && isMobileEnabled(context);
    }

    public static boolean netIsAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Stricter than isConnected, because the active network must also report isAvailable.
        return info != null && info.isAvailable() && info.isConnected();

    }

    public static boolean isWifiAvailable(Context context) {
        NetworkInfo[] nis = getConnManager(context).getAllNetworkInfo();
        if (null != nis) {
            for (NetworkInfo ni : nis) {
                // Returns the availability of the first wifi entry found; any later wifi entries
                // are not looked at.
                if (ni.getType() == ConnectivityManager.TYPE_WIFI)
                    return ni.isAvailable();
            }
        }
        return false;
    }

    public static boolean isMobileAvailable(Context context) {
        NetworkInfo[] nis = getConnManager(context).getAllNetworkInfo();
        if (null != nis) {
            for (NetworkInfo ni : nis) {
                if (ni.getType() == ConnectivityManager.TYPE_MOBILE)
                    return ni.isAvailable();
            }
        }
        return false;
    }

    /**
     * 移动网络开关是否打开
     */
    public static boolean isMobileEnabled(Context context) {
        try {
            // getMobileDataEnabled is called by reflection on the ConnectivityManager. If any step
            // fails, true is returned, so isAvailable then depends only on isMobileAvailable.
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(getConnManager(context));
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

    }

    /**
     * 打印网络连接状态
     */
    public static boolean printNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != cm) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            Log.i(TAG, "-------------$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$-------------");
            Log.i(TAG, "getActiveNetworkInfo: " + info);
            //getAllNetworkInfo 此函数已弃用
            NetworkInfo[] nis = cm.getAllNetworkInfo();
            if (null != nis) {
                for (int i = 0; i < nis.length; i++) {
                    Log.i(TAG, "NetworkInfo[" + i + "]" + "isAvailable : " + nis[i].isAvailable());
                    Log.i(TAG, "NetworkInfo[" + i + "]" + "isConnected : " + nis[i].isConnected());
                    Log.i(TAG, "NetworkInfo[" + i + "]" + "isConnectedOrConnecting : "
                            + nis[i].isConnectedOrConnecting());
                    Log.i(TAG, "NetworkInfo[" + i + "]" + ": " + nis[i]);
                }
                Log.i(TAG, "\n");
            } else
                Log.i(TAG, "getAllNetworkInfo is null");
        }
        // Returns false on every path; the method's only effect is logging the active network and
        // each entry of getAllNetworkInfo.
        return false;
    }

}
