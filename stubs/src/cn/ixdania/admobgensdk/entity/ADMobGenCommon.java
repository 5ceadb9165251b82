// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk.entity.ADMobGenCommon): only what the app calls.
package cn.ixdania.admobgensdk.entity;

public class ADMobGenCommon {

    private static final String SDK_VERSION = "0-standin";

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
