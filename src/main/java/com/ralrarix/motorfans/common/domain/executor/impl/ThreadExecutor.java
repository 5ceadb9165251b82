/*
 * A single process-wide pool that runs each interactor's run on a worker thread and then resets
 * the interactor's flags through onFinished.
 */
package com.ralrarix.motorfans.common.domain.executor.impl;

import com.ralrarix.motorfans.common.domain.executor.Executor;
import com.ralrarix.motorfans.common.domain.interactors.base.AbstractInteractor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 后台线程池（单例）：执行 interactor 的 run，结束后调用 onFinished
 */
public class ThreadExecutor implements Executor {

    private static final int CORE_POOL_SIZE = 3;
    private static final int MAX_POOL_SIZE = 5;
    private static final int KEEP_ALIVE_TIME = 120;

    private static volatile ThreadExecutor instance;

    private final ThreadPoolExecutor threadPoolExecutor;

    private ThreadExecutor() {
        // With an unbounded LinkedBlockingQueue, tasks beyond the 3 busy core threads wait in the
        // queue rather than starting extra threads.
        threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public static ThreadExecutor getInstance() {
        // Double-checked locking. Because instance is volatile, another thread cannot see a
        // half-built executor.
        if (instance == null) {
            synchronized (ThreadExecutor.class) {
                if (instance == null) {
                    instance = new ThreadExecutor();
                }
            }
        }
        return instance;
    }

    @Override
    public void execute(final AbstractInteractor interactor) {
        threadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    interactor.run();
                } finally {
                    interactor.onFinished();
                }
            }
        });
    }
}
