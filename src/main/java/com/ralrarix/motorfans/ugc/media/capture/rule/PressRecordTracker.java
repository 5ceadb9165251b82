/*
 * Times one recording press on the main thread. start stores the panel, limit and callback and
 * schedules a tick every 100 ms, which sets the panel's progress from elapsed uptime. The tick
 * calls stop once the limit is reached, and stop may also be called from outside. Either way OnEnd
 * gets the elapsed milliseconds once per start.
 */
package com.ralrarix.motorfans.ugc.media.capture.rule;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ralrarix.motorfans.ugc.media.capture.widget.CapturePanelView;

/**
 * Times one recording press: moves the panel's progress ring and ends the press by itself when
 * the longest clip is reached.
 */
final class PressRecordTracker {

    interface OnEnd {
        void onEnd(int durationCaptured);
    }

    private static final long TICK_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CapturePanelView panel;
    private long startAt;
    private int maxMs;
    private OnEnd onEnd;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            int elapsed = (int) (SystemClock.uptimeMillis() - startAt);
            // Example: maxSeconds 10 gives maxMs 10000, so 2500 ms elapsed shows 2500*100/10000 =
            // 25. A zero or negative limit keeps the ring at 0 and lets the press run until stop
            // is called.
            panel.setProgress(maxMs > 0 ? elapsed * 100 / maxMs : 0);
            if (maxMs > 0 && elapsed >= maxMs) {
                stop();
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    void start(CapturePanelView panel, int maxSeconds, OnEnd onEnd) {
        this.panel = panel;
        this.maxMs = maxSeconds * 1000;
        this.onEnd = onEnd;
        this.startAt = SystemClock.uptimeMillis();
        running = true;
        handler.postDelayed(tick, TICK_MS);
    }

    boolean isRunning() {
        return running;
    }

    /**
     * Ends the press (once) and reports how long it recorded.
     */
    void stop() {
        // The running flag makes repeated calls, such as the tick reaching the limit and a later
        // ACTION_UP, report to OnEnd only once.
        if (!running) return;
        running = false;
        // Drops the pending tick so the ring stops moving after the press ends.
        handler.removeCallbacks(tick);
        int elapsed = (int) (SystemClock.uptimeMillis() - startAt);
        if (onEnd != null) onEnd.onEnd(elapsed);
    }
}
