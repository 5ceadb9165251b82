/*
 * Device information: the manufacturer from Build, and the MIUI major version read from a system
 * property through reflection on SystemProperties.
 */
package com.zenderen.android.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 设备信息
 */
public class DeviceUtil {

    /**
     * @return 手机厂商，例如 Xiaomi、vivo（与 {@link Build#MANUFACTURER} 相同）
     */
    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * @return MIUI 的大版本号（ro.miui.ui.version.name 为 V10 时返回 10），不是 MIUI 时为 -1
     */
    public static int getMiuiVersion() {
        String name = getSystemProperty("ro.miui.ui.version.name");
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        try {
            // All non-digits are stripped before parsing: "V10" becomes "10" and gives 10. A name
            // without digits becomes "", which throws NumberFormatException and gives -1.
            return Integer.parseInt(name.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
