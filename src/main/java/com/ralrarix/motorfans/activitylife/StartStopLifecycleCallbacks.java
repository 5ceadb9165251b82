/*
 * Tracks foreground and background by counting started activities. The 0-to-1 transition calls
 * MotorRunManager.doColdOrHotRun. The 1-to-0 transition writes a background log entry tagged with
 * the day/night tag string, reports a buried point and calls CtrMemoryCache.updateCtr.
 */
package com.ralrarix.motorfans.activitylife;

import android.app.Activity;
import android.util.Pair;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.common.base.MotorRunManager;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.data.ctr.CtrMemoryCache;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.spdao.DayNightDao;

/**
 * Description
 *
 * 1 检测前后台
 *
 */

public class StartStopLifecycleCallbacks extends BaseActivityLifecycleCallbacks {
   private final String logTag = "StartStopLifecycleCallbacks";
    private int startedCount ;
    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        // The count is checked before it is incremented. When one activity opens another, the new
        // one starts before the old one stops, so the count stays above zero and no transition
        // fires.
        if(startedCount==0){
            L.d(logTag,">>>>>>>>>>>>>>>>>>>App切到前台");
            MotorRunManager.doColdOrHotRun();
        }
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        startedCount--;
        if(startedCount==0){
            L.d(logTag,">>>>>>>>>>>>>>>>>>>App切到后台");
            MotorLogManager.getInstance().updateLog(MotorRunManager.APP_RUN_BACK_JDD, Pair.create("color", DayNightDao.getTagString()));
            BuriedPointUtil.upData(MotorRunManager.APP_RUN_BACK);
            CtrMemoryCache.getInstance().updateCtr();
        }
    }

}
