/*
 * Base Activity that implements IApiRequestView with one loading dialog, created the first time it
 * is needed and reused afterwards. All four public show overloads funnel into one private method
 * that updates the text and whether the dialog can be cancelled. Network errors go straight to
 * toasts, and notice messages are left to MtBaseActivity.
 */
package com.ralrarix.motorfans.common.presentation.activity;

import android.support.annotation.StringRes;

import com.zenderen.android.R;
import com.zenderen.android.ui.dialog.LoadingProgressDialog;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.common.presentation.MtBaseActivity;
import com.ralrarix.motorfans.common.presentation.view.IApiRequestView;

/**
 * 请求接口的页面基类：一个可复用的加载框，网络错误以 toast 提示
 */
public abstract class ApiRequestActivity extends MtBaseActivity implements IApiRequestView {

    private LoadingProgressDialog loadingDialog;

    @Override
    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        // Cancelable by default, using the shared library's loading text.
        showLoadingDialog(getString(R.string.base_dialog_msg_loading), cancelable);
    }

    @Override
    public void showLoadingDialog(String msg) {
        showLoadingDialog(msg, true);
    }

    @Override
    public void showUnCancelableLoadingDialog(String msg) {
        showLoadingDialog(msg, false);
    }

    private void showLoadingDialog(String msg, boolean cancelable) {
        // Showing a dialog on an Activity that is finishing can fail, so nothing is shown then.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingProgressDialog(this, msg, cancelable);
        } else {
            // A reused dialog gets both the new text and the new cancel setting, so an earlier
            // non-cancelable call does not carry over.
            loadingDialog.setContent(msg);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(cancelable);
        }
        // A second call while the dialog is visible only updates its text and cancel setting.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public boolean isDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    public void cancelLoadingDialog() {
        if (isDialogShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showNetErrorMsg(@StringRes int msgId) {
        OrangeToast.showToast(msgId);
    }

    @Override
    public void showNetErrorMsg(String msg) {
        OrangeToast.showToast(msg);
    }

    @Override
    public void showNoticeMsg(String msg, int type) {
        // Delegates to MtBaseActivity unchanged.
        super.showNoticeMsg(msg, type);
    }

    @Override
    public void showNoticeMsg(@StringRes int msgId, int type) {
        super.showNoticeMsg(msgId, type);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog window does not outlive the Activity.
        cancelLoadingDialog();
        super.onDestroy();
    }
}
