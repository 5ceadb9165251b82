/*
 * Contract for screens that can show a loading dialog, a loading, empty or error state view, and
 * short text messages. The overloads add prompt text, cancelability, a retry listener and an image
 * resource.
 */
package com.zenderen.android.mvp;

import com.zenderen.android.ui.StateView;

/**
 * 带通用界面状态的 View：加载框、状态视图（加载中、空、错误）和 Toast
 */
public interface ICommonView extends IBaseView {
    void showLoadingDialog();

    void showLoadingDialog(String promptMsg);

    void showLoadingDialog(String promptMsg, boolean cancelAble);

    void showUnCancelableLoadingDialog(String msg);

    void dismissLoadingDialog();

    void showLoadingView();

    void showEmptyView();

    void dismissStateView();

    void showToastMessage(String msg);

    void showErrorView();

    void showErrorView(StateView.OnRetryClickListener listener);

    void showErrorView(String msg, StateView.OnRetryClickListener listener);

    void showErrorView(String msg, int imgId, StateView.OnRetryClickListener listener);
}
