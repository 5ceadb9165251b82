package com.zenderen.android.mvp;

/**
 * MVP 中的 Presenter，生命周期跟随 View
 */
public interface IBasePresenter<V extends IBaseView> {
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    /**
     * 取消未完成的请求并解除 View 的引用
     */
    void onDestroy();
}
