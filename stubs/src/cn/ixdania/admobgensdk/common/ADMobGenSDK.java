// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk.common.ADMobGenSDK): only what the app calls.
package cn.ixdania.admobgensdk.common;

/**
 * The SDK's settings. The stand-in is never initialised with an app id, so it asks for no
 * download tip and has no tip layout.
 */
public class ADMobGenSDK {

    private static final ADMobGenSDK INSTANCE = new ADMobGenSDK();

    private String appId;
    /**
     * 0: no tip before an ad downloads an app.
     */
    private int downLoadTip;
    /**
     * 0: the stock dialog asks.
     */
    private int downLoadTipLayoutRes;

    public static ADMobGenSDK instance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public int getDownLoadTip() {
        return downLoadTip;
    }

    public int getDownLoadTipLayoutRes() {
        return downLoadTipLayoutRes;
    }
}
