/*
 * Base class for units of background work. execute marks the interactor as running and hands it to
 * its Executor, which calls run on a worker thread and onFinished afterwards. Subclasses send
 * results to the UI through mMainThread. The flags are volatile because the caller and the worker
 * thread both read and write them.
 */
package com.ralrarix.motorfans.common.domain.interactors.base;

import com.ralrarix.motorfans.common.domain.executor.Executor;
import com.ralrarix.motorfans.common.domain.executor.MainThread;
import com.ralrarix.motorfans.common.domain.executor.impl.ThreadExecutor;
import com.ralrarix.motorfans.common.threading.MainThreadImpl;

/**
 * 一段在后台执行的业务：子类实现 run（后台线程），需要更新界面时通过 mMainThread.post。
 * execute 把它交给 Executor；运行期间 isRunning 为 true。
 */
public abstract class AbstractInteractor {

    protected final Executor mThreadExecutor;
    protected final MainThread mMainThread;

    /**
     * Here only cancel sets this flag and only onFinished clears it. Nothing in this class stops a
     * run that has started; a subclass sees the request only by reading the flag.
     */
    protected volatile boolean mIsCanceled;
    protected volatile boolean mIsRunning;

    public AbstractInteractor(Executor threadExecutor, MainThread mainThread) {
        mThreadExecutor = threadExecutor;
        mMainThread = mainThread;
    }

    public abstract void run();

    public void cancel() {
        mIsCanceled = true;
        mIsRunning = false;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    public void onFinished() {
        mIsRunning = false;
        mIsCanceled = false;
    }

    public void execute() {
        // Set before the task is submitted, so isRunning is already true when execute returns.
        mIsRunning = true;
        mThreadExecutor.execute(this);
    }

    /**
     * 使用全局线程池与主线程的 interactor
     */
    public abstract static class NormalInteractor extends AbstractInteractor {
        public NormalInteractor() {
            // Binds the shared worker pool and the main-thread handler, so a subclass needs no
            // constructor arguments.
            super(ThreadExecutor.getInstance(), MainThreadImpl.getInstance());
        }
    }
}
