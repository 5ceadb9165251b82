/*
 * Lets a chain's all-passed callback carry one value, fixed when the listener is built and read
 * back inside onAllCheckLegal through getSavedParam.
 */
package com.ralrarix.motorfans.common.checkable;

/**
 * 带一个参数的“全部检查通过”回调：构造时保存参数，通过后用 getSavedParam 取回。
 */
public abstract class AbsOnAllCheckLegalListener<T> implements CheckableJobs.OnAllCheckLegalListener {

    private final T savedParam;

    public AbsOnAllCheckLegalListener(T savedParam) {
        this.savedParam = savedParam;
    }

    public T getSavedParam() {
        return savedParam;
    }
}
