/*
 * Provides the thread hops used around requests. A transformer subscribes and disposes on the io
 * pool and delivers on the main thread, and two helpers run an Action on the io pool, either now
 * or after a delay.
 */
package com.zenderen.android.http;

import com.zenderen.android.log.L;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

/**
 * 线程调度：请求在 io 线程执行，结果回到主线程
 * <p>
 * 接口返回 Flowable&lt;Result&lt;T&gt;&gt;，类型参数 T 为 Result 中数据的类型
 */
public class RxSchedulers {
    private static final String TAG = "RxSchedulers";

    public static <T> FlowableTransformer<Result<T>, Result<T>> applyFlowableIo() {
        return new FlowableTransformer<Result<T>, Result<T>>() {
            @Override
            public Publisher<Result<T>> apply(Flowable<Result<T>> upstream) {
                // unsubscribeOn runs the cancel work on the io pool rather than on the thread that
                // disposes.
                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 在 io 线程上执行一个任务
     */
    public static Disposable scheduleWorkerIo(Action action) {
        return scheduleWorkerIo(action, 0, TimeUnit.MILLISECONDS);
    }

    /**
     * 延迟 delay 后在 io 线程上执行一个任务
     */
    public static Disposable scheduleWorkerIo(final Action action, long delay, TimeUnit unit) {
        return Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // Exceptions from the action are logged and swallowed, so they never reach the
                // RxJava error handler. Disposing the returned Disposable before the delay ends
                // cancels the run.
                try {
                    action.run();
                } catch (Exception e) {
                    L.e(TAG, "scheduleWorkerIo failed", e);
                }
            }
        }, delay, unit);
    }
}
