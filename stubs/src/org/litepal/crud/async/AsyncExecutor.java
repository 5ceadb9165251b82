/*
 * Stand-in for LitePal (org.litepal), written for this project from its callers; not the
 * library's own code. A small working store on Android's SQLite.
 */
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs one database task on a background thread as soon as it is made; its result goes to the
 * listener on the main thread, also when the listener is set after the task finished.
 */
abstract class AsyncExecutor<R, L> {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "litepal-async");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private boolean done;
    private R result;
    private L listener;

    AsyncExecutor(final Callable<R> task) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                R value;
                try {
                    value = task.call();
                } catch (Exception e) {
                    value = failure();
                }
                finish(value);
            }
        });
    }

    abstract R failure();

    abstract void deliver(L listener, R result);

    void setListener(L listener) {
        boolean deliverNow;
        synchronized (this) {
            this.listener = listener;
            deliverNow = done;
        }
        if (deliverNow) post();
    }

    private void finish(R value) {
        boolean deliverNow;
        synchronized (this) {
            result = value;
            done = true;
            deliverNow = listener != null;
        }
        if (deliverNow) post();
    }

    private void post() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                L l;
                R r;
                synchronized (AsyncExecutor.this) {
                    l = listener;
                    r = result;
                }
                if (l != null) deliver(l, r);
            }
        });
    }
}
