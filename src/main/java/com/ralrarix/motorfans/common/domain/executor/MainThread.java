/*
 * Contract for posting work to the main thread, either now or after delayMillis milliseconds.
 */
package com.ralrarix.motorfans.common.domain.executor;

/**
 * 把任务交给主线程执行
 */
public interface MainThread {

    void post(final Runnable runnable);

    void postDelayed(final Runnable runnable, long delayMillis);
}
