// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk.ad.listener.SingleClickListener): only what the app calls.
package cn.ixdania.admobgensdk.ad.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one click through and drops the clicks that follow it within 500 ms.
 */
public abstract class SingleClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 500;
    private long lastClickTime = -MIN_INTERVAL;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
