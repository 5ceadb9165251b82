/*
 * Handles a page request without any view object: it neither shows loading nor displays an empty
 * view itself. A first-page result that is null or an empty Collection calls the onAlwaysEmpty
 * hook instead. Every failure, on any page, passes the retry listener to dispatchRetryListener.
 * The listener is given its page number at construction so a retry can reload that page.
 */
package com.ralrarix.motorfans.http;

import android.support.annotation.CallSuper;
import android.support.annotation.IntRange;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;

import java.util.Collection;

/**
 * 描述: 分页订阅状态行为处理3
 *            1. Not manager <b>Loading</b> state.
 *            2. Not show empty view.
 *
 */
public abstract class PaginationRetrofitSubscriber3<T> extends CommonRetrofitSubscriber<T> {
    @IntRange(from = 1)
    protected final int page;

    protected final OnRetryClickListener listener;

    public PaginationRetrofitSubscriber3(int page, OnRetryClickListener listener) {
        this.page = page;
        this.listener = listener;

        if (listener != null) {
            listener.setPage(page);
        }
    }

    protected boolean isFirstPage() {
        return page == 1;
    }

    @CallSuper
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(RetrofitException e) {
        super.onFailure(e);
        // Unlike PaginationRetrofitSubscriber2, dispatch happens on every page for both failure
        // paths.
        dispatchRetryListener(listener);
    }

    @Override
    protected void onFailureCode(int code, Result result) {
        super.onFailureCode(code, result);
        dispatchRetryListener(listener);
    }

    @Override
    public void onSuccess(T data) {
        super.onSuccess(data);
        if (isFirstPage()) {
            if (data == null) {
                onAlwaysEmpty();
                return;
            }

            // Non-collection data that is not null never triggers onAlwaysEmpty, and later pages
            // never trigger it either.
            if (data instanceof Collection) {
                if (((Collection) data).isEmpty()) {
                    onAlwaysEmpty();
                }
            }
        }
    }

    @Override
    public void onTokenInvalid() {
        super.onTokenInvalid();
        OrangeToast.showToast("用户登录已失效");
    }

    /**
     * dispatch the retry-listener to expose retry click button outside View layer.
     *
     * @param retryListenerActual
     */
    protected abstract void dispatchRetryListener(OnRetryClickListener retryListenerActual);
    /**
     * Called at most once per onSuccess, and only for page 1, when the data is null or an empty
     * Collection.
     */
    protected abstract void onAlwaysEmpty();
}
