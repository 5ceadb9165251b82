package com.zenderen.android.framework;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenderen.android.R;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.ICommonView;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.ui.dialog.LoadingProgressDialog;
import com.zenderen.android.util.OrangeToast;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

/**
 * Activity that handles loading dialogs, state views (loading, empty, error) and toasts.
 */
@KeepSuperState
public abstract class CommonActivity extends BaseActivity implements ICommonView {
    @Nullable
    protected ProgressDialog mProgressDialog;
    protected StateView stateView;

    /**
     * stateView is bound to the content root here. Until then it is null, which is why every state
     * method checks it.
     */
    @Override
    protected View decorRootView(View rootView) {
        stateView = StateView.bind(rootView);
        return super.decorRootView(rootView);
    }

    /**
     * cancelable dialog with default prompt message
     * for a not cancelable dialog,call {@link #showUnCancelableLoadingDialog(String)} instead
     */
    @Override
    public void showLoadingDialog() {
        showLoadingDialog("努力加载中...");
    }

    /**
     * cancelable dialog with specified prompt message
     * if you want to show a not cancelable dialog,call {@link #showUnCancelableLoadingDialog(String)} instead.
     *
     * @param promptMsg message to prompt user about current status
     */
    @Override
    public void showLoadingDialog(String promptMsg) {
        showProgressDialog(promptMsg, true);
    }

    @Override
    public void showLoadingDialog(String promptMsg, boolean cancelAble) {
        showProgressDialog(promptMsg, cancelAble);
    }

    /**
     * none cancelable dialog with specified prompt message.
     *
     * @param msg message to prompt user about current status
     */
    @Override
    public void showUnCancelableLoadingDialog(String msg) {
        showProgressDialog(msg, false);
    }

    /**
     * dismiss the dialog
     */
    @Override
    public void dismissLoadingDialog() {
        // If dismiss throws, the reference is dropped so that a later show creates a new dialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                mProgressDialog = null;
            }
        }
    }

    /**
     * Only one dialog is shown at a time. A second request is logged and ignored, and its message
     * is not applied. Nothing is shown once the activity is finishing or finished (destroyed).
     */
    private void showProgressDialog(String title, boolean cancelAble) {
        if (isDialogShowing()) {
            logBreakInteractRules();
            return;
        }
        if (isFinishing() || isFinished()) {
            // can not show dialog
            return;
        }
        mProgressDialog = new LoadingProgressDialog(this, title, cancelAble);
        mProgressDialog.show();
    }

    protected boolean isDialogShowing() {
        return mProgressDialog == null ? false : mProgressDialog.isShowing();
    }

    private void logBreakInteractRules() {
        L.e(TAG, "one dialog is showing, should not display another one");
    }

    /**
     * ensure waiting dialog will dismiss if we finish current page
     */
    @Override
    public void finish() {
        // The loading dialog is dismissed before the activity finishes.
        if (isDialogShowing()) {
            dismissLoadingDialog();
        }
        super.finish();
    }

    @Override
    public void showLoadingView() {
        if (stateView != null) {
            stateView.showLoading();
        }
    }

    @Override
    public void showEmptyView() {
        if (stateView != null) {
            stateView.showEmpty();
        }
    }

    @Override
    public void dismissStateView() {
        if (stateView != null) {
            stateView.showContent();
        }
    }

    @Override
    public void showToastMessage(String msg) {
        OrangeToast.showToast(msg);
    }

    @Override
    public void showErrorView() {
        if (stateView != null) {
            stateView.showError();
        }
    }

    @Override
    public void showErrorView(StateView.OnRetryClickListener listener) {
        if (stateView != null) {
            stateView.setOnRetryClickListener(listener);
            stateView.showError();
        }
    }

    @Override
    public void showErrorView(String msg, StateView.OnRetryClickListener listener) {
        // Uses the default no-network image.
        showErrorView(msg, R.drawable.qsy_no_net, listener);
    }

    @Override
    public void showErrorView(String msg, int imgId, StateView.OnRetryClickListener listener) {
        // The message and image are applied only when a StateView is bound. The listener is set
        // and the error view shown through showErrorView(listener).
        if (stateView != null) {
            stateView.setErrorViewStyle(msg, imgId);
        }
        showErrorView(listener);
    }

    @NonNull
    @Override
    public Context getAttachedContext() {
        return this;
    }
}
