/*
 * Throttles clicks: onClick passes a click on to the subclass's onClicked only when at least
 * MIN_CLICK_INTERVAL ms have passed since the last click that got through.
 */
package com.zenderen.android.util;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击：两次点击间隔小于 {@link #MIN_CLICK_INTERVAL} 毫秒时忽略后一次
 */
public abstract class OnSingleClickListener implements View.OnClickListener {
    public static final long MIN_CLICK_INTERVAL = 500;

    /**
     * Held per listener instance, so views sharing one instance are throttled together.
     */
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        // elapsedRealtime counts from boot and ignores wall-clock changes. Example: clicks at
        // 1000, 1300 and 1600 ms: 1300 is dropped (300 < 500), and 1600 passes because dropped
        // clicks leave lastClickTime at 1000.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onClicked(v);
    }

    public abstract void onClicked(View v);
}
