// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk.common.TimersManager): only what the app calls.
package cn.ixdania.admobgensdk.common;

/**
 * The count-down timers of the SDK's ads (splash skip, refresh), which the app resumes when its
 * pages come back. The stand-in shows no ads, so it runs no timers and has none to resume.
 */
public class TimersManager {

    private static final TimersManager INSTANCE = new TimersManager();

    public static TimersManager instance() {
        return INSTANCE;
    }

    public void resumeTimes() {
    }
}
