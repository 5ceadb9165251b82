/*
 * RxJava DisposableObserver base that leaves only onNext to subclasses; completion does nothing.
 */
package com.ralrarix.motorfans.common.base;

import com.zenderen.android.log.L;

import io.reactivex.observers.DisposableObserver;

/**
 * 只需关心 onNext 的 Observer：错误只记日志
 */
public abstract class SimpleObserver<T> extends DisposableObserver<T> {

    @Override
    public void onError(Throwable e) {
        // Logs only the message, not the stack trace; a null message prints as "null".
        L.e("SimpleObserver", "onError: " + e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
