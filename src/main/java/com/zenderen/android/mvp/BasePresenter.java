/*
 * Base presenter holding its view and the Disposables of its requests. The lifecycle hooks before
 * onDestroy are empty for subclasses to override, and onDestroy disposes everything added.
 */
package com.zenderen.android.mvp;

import com.zenderen.android.util.RxDisposableHelper;

import io.reactivex.disposables.Disposable;

/**
 * Presenter 基类：持有 View，管理请求的 Disposable；onDestroy 时全部取消，view 置为 null，
 * 所以回调中使用 view 前要判空
 */
public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {
    protected final String TAG = getClass().getSimpleName();

    protected V view;

    protected RxDisposableHelper disposableHelper = new RxDisposableHelper();

    public BasePresenter(V view) {
        this.view = view;
    }

    public V viewInterface() {
        return view;
    }

    /**
     * 加入的请求在 onDestroy 时取消
     */
    public void addDisposable(Disposable disposable) {
        disposableHelper.addDisposable(disposable);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        if (disposableHelper != null) {
            disposableHelper.dispose();
        }
        // From here on, view and viewInterface give null, so callbacks that arrive later must
        // check before use.
        view = null;
    }
}
