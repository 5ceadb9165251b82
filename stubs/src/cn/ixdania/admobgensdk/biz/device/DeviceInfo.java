// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk.biz.device.DeviceInfo): only what the app calls.
package cn.ixdania.admobgensdk.biz.device;

import android.app.Application;
import android.os.Build;

/**
 * The device and app the SDK reports about.
 */
public class DeviceInfo {

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    /**
     * Maker and model, e.g. "Google Pixel".
     */
    public String getDevice() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * The running app's package, or "" when no application is up.
     */
    public String getPackageName() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app == null ? "" : app.getPackageName();
        } catch (Exception e) {
            return "";
        }
    }
}
