/*
 * Runs checks in the order they were added and stops at the first one whose check returns false,
 * so later checks never run after a failure. The listener fires only when every check passes. next
 * and onAllCheckLegal change the same chain and return it, so calls can be chained before start.
 */
package com.ralrarix.motorfans.common.checkable;

import com.zenderen.android.log.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 一串按顺序执行的前置检查（如登录、绑定手机）。用法：
 * CheckableJobs.getInstance().next(job1).next(job2).onAllCheckLegal(listener).start();
 * 第一个不通过的检查调用自己的 onCheckIllegal 后结束，全部通过才回调 listener。
 */
public class CheckableJobs {

    private static final String TAG = "CheckableJobs";

    public interface OnAllCheckLegalListener {
        void onAllCheckLegal();
    }

    private final List<AbsCheckJob> jobs = new ArrayList<>();
    private OnAllCheckLegalListener listener;

    /**
     * 每次返回一条新的检查链
     */
    public static CheckableJobs getInstance() {
        // Each call builds a separate chain, so jobs added by different callers never mix.
        return new CheckableJobs();
    }

    private CheckableJobs() {
    }

    public CheckableJobs next(AbsCheckJob job) {
        // A null job is dropped, leaving the chain one job shorter.
        if (job != null) {
            jobs.add(job);
        }
        return this;
    }

    public CheckableJobs onAllCheckLegal(OnAllCheckLegalListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        for (AbsCheckJob job : jobs) {
            if (!job.check()) {
                L.d(TAG, "check illegal: " + job.getClass().getSimpleName());
                job.onCheckIllegal();
                return;
            }
        }
        // An empty chain arrives here directly; with no listener set, a passing chain does
        // nothing.
        if (listener != null) {
            listener.onAllCheckLegal();
        }
    }
}
