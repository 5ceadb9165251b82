// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk.entity.DownloadTipType): only what the app calls.
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.common.ADMobGenSDK;

public class DownloadTipType {

    /**
     * Whether the user is asked before an ad downloads an app: whenever the SDK's tip setting is
     * not 0.
     */
    public static boolean needShowTipDialog() {
        return ADMobGenSDK.instance().getDownLoadTip() != 0;
    }
}
