/*
 * A single process-wide MainThread backed by a Handler on the main Looper. Posted Runnables run on
 * the UI thread, in the order posted, whichever thread posts them.
 */
package com.ralrarix.motorfans.common.threading;

import android.os.Handler;
import android.os.Looper;

import com.ralrarix.motorfans.common.domain.executor.MainThread;

/**
 * 主线程的 MainThread 实现（单例）
 */
public class MainThreadImpl implements MainThread {

    private static volatile MainThreadImpl instance;

    private final Handler handler;

    private MainThreadImpl() {
        // Binding to getMainLooper instead of the caller's looper means getInstance can be called
        // first from any thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public static MainThreadImpl getInstance() {
        if (instance == null) {
            synchronized (MainThreadImpl.class) {
                if (instance == null) {
                    instance = new MainThreadImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
