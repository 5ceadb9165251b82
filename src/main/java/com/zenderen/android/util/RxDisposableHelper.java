/*
 * Collects Rx subscriptions in one CompositeDisposable, created lazily on first add. dispose calls
 * clear, which disposes everything added so far but leaves the container usable, so later adds are
 * still accepted.
 */
package com.zenderen.android.util;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * description:rx订阅类
 */
public class RxDisposableHelper {
    private CompositeDisposable compositeDisposable;

    private CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    public void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    public void addDisposable(Disposable disposable) {
        // Null disposables are ignored, so callers can pass a result that may be absent.
        if (disposable != null) {
            getCompositeDisposable().add(disposable);
        }
    }
}
