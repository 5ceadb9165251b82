/*
 * Records app launches: each doColdOrHotRun call logs one start event to both MotorLogManager and
 * BuriedPointUtil, and adds the DayNightDao tag string under the key "color" to the
 * MotorLogManager entry. A static flag, guarded by the class lock, separates the first call in the
 * process from all later ones.
 */
package com.ralrarix.motorfans.common.base;

import android.util.Pair;

import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.spdao.DayNightDao;

/**
 * 应用的启动统计：进程内第一次到前台记为冷启动，之后每次从后台回到前台记为热启动；到后台由
 * StartStopLifecycleCallbacks 以 APP_RUN_BACK / APP_RUN_BACK_JDD 上报。
 */
public final class MotorRunManager {

    /**
     * These numeric ids go to BuriedPointUtil; each one has a string counterpart below that goes
     * to MotorLogManager.
     */
    public static final int APP_RUN_COLD = 100100;
    public static final int APP_RUN_HOT = 100101;
    public static final int APP_RUN_BACK = 100102;

    public static final String APP_RUN_COLD_JDD = "A_10000000001";
    public static final String APP_RUN_HOT_JDD = "A_10000000002";
    public static final String APP_RUN_BACK_JDD = "A_10000000003";

    /**
     * Lives only as long as the process, so a new process reports cold again.
     */
    private static boolean hasRun = false;

    private MotorRunManager() {
    }

    /**
     * synchronized so two near-simultaneous calls cannot both see hasRun as false and both report
     * cold.
     */
    public static synchronized void doColdOrHotRun() {
        Pair<String, String> color = Pair.create("color", DayNightDao.getTagString());
        if (!hasRun) {
            hasRun = true;
            MotorLogManager.getInstance().updateLog(APP_RUN_COLD_JDD, color);
            BuriedPointUtil.upData(APP_RUN_COLD);
        } else {
            MotorLogManager.getInstance().updateLog(APP_RUN_HOT_JDD, color);
            BuriedPointUtil.upData(APP_RUN_HOT);
        }
    }
}
