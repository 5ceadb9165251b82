/*
 * Contract for handing an interactor off to run on a background thread.
 */
package com.ralrarix.motorfans.common.domain.executor;

import com.ralrarix.motorfans.common.domain.interactors.base.AbstractInteractor;

/**
 * 在后台线程执行 interactor
 */
public interface Executor {

    void execute(final AbstractInteractor interactor);
}
