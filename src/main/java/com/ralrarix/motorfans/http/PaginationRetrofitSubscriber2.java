/*
 * Binds one page request to an ICommonView's state screens, but only the first page (page == 1)
 * drives them. On page 1, start shows the loading view, a failure shows the error view, and a null
 * or empty collection result shows the empty view. Each of those cases sets stateViewShown, which
 * onComplete reads to decide whether to dismiss the state view, then resets. The retry listener
 * receives the page number at construction and is handed to dispatchRetryListener on failures.
 */
package com.ralrarix.motorfans.http;

import android.support.annotation.CallSuper;
import android.support.annotation.IntRange;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.mvp.ICommonView;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;

import java.util.Collection;

/**
 * 描述: 分页订阅状态行为处理
 */
@Deprecated
public abstract class PaginationRetrofitSubscriber2<T> extends CommonRetrofitSubscriber<T> {
    @IntRange(from = 1)
    protected final int page;

    private ICommonView view;

    protected final OnRetryClickListener listener;

    public PaginationRetrofitSubscriber2(ICommonView view, int page, OnRetryClickListener listener) {
        this.view = view;
        this.page = page;
        this.listener = listener;

        // The listener is told which page it belongs to, so a retry can request the same page
        // again.
        if (listener != null) {
            listener.setPage(page);
        }
    }

    protected boolean isFirstPage() {
        return page == 1;
    }

    // 是否已展示状态视图（错误或空视图），为true时onComplete不关闭状态视图
    private boolean stateViewShown = false;

    /**
     * Once set, this flag keeps onComplete from dismissing the error or empty view that was just
     * shown.
     */
    private void markStateViewShown() {
        stateViewShown = true;
    }

    @CallSuper
    @Override
    protected void onStart() {
        super.onStart();
        if (isFirstPage()) {
            view.showLoadingView();
        }
    }

    @Override
    public void onFailure(RetrofitException e) {
        super.onFailure(e);
        // The retry listener is dispatched for every page, but the error view appears only on page
        // 1.
        dispatchRetryListener(listener);
        if (isFirstPage()) {
            view.showErrorView(listener);
            markStateViewShown();
        }
    }

    @Override
    protected void onFailureCode(int code, Result result) {
        super.onFailureCode(code, result);
        // Here, dispatch happens only on page 1. The flag is set without showing a view in this
        // method, so onComplete leaves the current state view in place.
        if (isFirstPage()) {
            dispatchRetryListener(listener);
            markStateViewShown();
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();

        if (!stateViewShown) {
            view.dismissStateView();
        }
        // The flag is reset so that a later onComplete on this instance starts with dismissal
        // enabled again.
        stateViewShown = false;
    }

    @Override
    public void onSuccess(T data) {
        super.onSuccess(data);

        if (isFirstPage()) {
            if (data == null) {
                view.showEmptyView();
                markStateViewShown();
                return;
            }

            // Only null or an empty Collection counts as empty. For example, an empty list on page
            // 1 shows the empty view, the same list on page 2 changes nothing, and a
            // non-collection object is never treated as empty.
            if (data instanceof Collection) {
                if (((Collection) data).isEmpty()) {
                    view.showEmptyView();
                    markStateViewShown();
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
}
