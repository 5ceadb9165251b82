/*
 * Implements the ICommonView contract for fragments. Page states (loading, empty, error, content)
 * go to a StateView bound to the root view in decorRootView. All loading-dialog variants pass
 * through showProgressDialog, and toasts go to OrangeToast. Until decorRootView has run, stateView
 * is null and every state-view call does nothing. A loading request made while a dialog is already
 * showing is logged and dropped, not queued.
 */
package com.zenderen.android.framework;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.zenderen.android.R;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.ICommonView;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.ui.dialog.LoadingProgressDialog;
import com.zenderen.android.util.OrangeToast;

/**
 * Fragment with a toolbar option that binds a StateView to its root and allows only one loading
 * dialog at a time.
 */
public abstract class CommonFragment extends BaseFragment implements ICommonView {
    protected StateView stateView;
    /**
     * 加载框
     */
    protected ProgressDialog mProgressDialog;

    @Override
    protected View decorRootView(View rootView) {
        // Binds to the root as received, before the base class's decoration runs; stateView stays
        // null before this point.
        stateView = StateView.bind(rootView);
        return super.decorRootView(rootView);
    }

    /**
     * 显示加载框
     */
    @Override
    public void showLoadingDialog() {
        // Uses the default loading text and is cancelable, like showLoadingDialog(String).
        showLoadingDialog(getString(R.string.base_dialog_msg_loading));
    }

    @Override
    public void showLoadingDialog(String message) {
        showProgressDialog(message, true);
    }

    @Override
    public void showLoadingDialog(String message, boolean isCancelable) {
        showProgressDialog(message, isCancelable);
    }

    @Override
    public void showUnCancelableLoadingDialog(String message) {
        showProgressDialog(message, false);
    }

    @Override
    public void dismissLoadingDialog() {
        // The reference is kept after dismissing; isDialogShowing then reports false, so the next
        // show request builds a fresh dialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 显示进度框
     *
     * @param message      显示的消息文本
     * @param isCancelable 是否可取消
     */
    private void showProgressDialog(String message, boolean isCancelable) {
        // The dialog already on screen keeps its own message and cancelability; the new message is
        // simply lost.
        if (isDialogShowing()) {
            logBreakInteractRules();
            return;
        }

        // The dialog is built even when the fragment is finished or detached, but it is shown only
        // when attached. An unshown dialog does not count as showing, so the next request replaces
        // it.
        mProgressDialog = new LoadingProgressDialog(getContext(), message, isCancelable);
        if (!isFinished() && isAdded()) {
            mProgressDialog.show();
        }
    }

    protected boolean isDialogShowing() {
        if (mProgressDialog == null) {
            return false;
        }
        return mProgressDialog.isShowing();
    }

    private void logBreakInteractRules() {
        L.e(TAG, "one dialog is showing, should not display another one");
    }

    //显示加载中视图
    @Override
    public void showLoadingView() {
        if (stateView != null) {
            stateView.showLoading();
        }
    }

    //显示空视图
    @Override
    public void showEmptyView() {
        if (stateView != null) {
            stateView.showEmpty();
        }
    }

    //取消状态视图
    @Override
    public void dismissStateView() {
        if (stateView != null) {
            stateView.showContent();
        }
    }

    //显示Toast
    @Override
    public void showToastMessage(String message) {
        OrangeToast.showToast(message);
    }

    //显示错误视图
    @Override
    public void showErrorView() {
        if (stateView != null) {
            stateView.showError();
        }
    }

    @Override
    public void showErrorView(StateView.OnRetryClickListener retryListener) {
        // The listener is set before showError, so the error view appears with this retry callback
        // in place.
        if (stateView != null) {
            stateView.setOnRetryClickListener(retryListener);
            stateView.showError();
        }
    }

    @Override
    public void showErrorView(String msg, StateView.OnRetryClickListener retryListener) {
        //error_no_internet
        showErrorView(msg, R.drawable.qsy_no_net, retryListener);
    }

    @Override
    public void showErrorView(String msg, int resId, StateView.OnRetryClickListener retryListener) {
        // Without a stateView the style is skipped, and the delegated call below does nothing
        // either.
        if (stateView != null) {
            stateView.setErrorViewStyle(msg, resId);
        }
        showErrorView(retryListener);
    }

    @Override
    public Context getAttachedContext() {
        return this.context;
    }
}
