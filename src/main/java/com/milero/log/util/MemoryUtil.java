/*
 * Static, stateless helpers that read the device and app identifiers used in analytics. getImei
 * and getVersion turn every failure they handle into an empty string rather than null.
 */
package com.milero.log.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zenderen.android.util.EncryptHelper;

/**
 * 统计用的设备信息
 */
public class MemoryUtil {

    /**
     * @return 设备 IMEI；没有读取电话状态的权限或取不到时，用 ANDROID_ID 生成的设备 id；都取不到时为 ""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        String imei = null;
        // Without the phone-state permission getDeviceId throws SecurityException, which is caught
        // and treated like a missing value so the fallback below still runs.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            imei = null;
        }
        // TextUtils.isEmpty covers both a null and an empty IMEI, so either case moves on to the
        // generated id.
        if (TextUtils.isEmpty(imei)) {
            imei = EncryptHelper.getDeviceId(context);
        }
        return imei == null ? "" : imei;
    }

    /**
     * @return 应用的 versionName，取不到时为 ""
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName is optional in the manifest and may be null, so null is mapped to an
            // empty string.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * @return 手机型号
     */
    public static String getSysMODEL() {
        return Build.MODEL;
    }
}
