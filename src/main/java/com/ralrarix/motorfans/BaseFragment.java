/*
 * Fragment base that keeps the attached context, a per-class log tag and one reusable
 * LoadingProgressDialog built on the host activity. showLoadingDialog creates or updates the
 * dialog and shows it, but only while the fragment is added. onDestroy dismisses the dialog.
 */
package com.ralrarix.motorfans;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenderen.android.R;
import com.zenderen.android.ui.dialog.LoadingProgressDialog;

/**
 * 旧页面的 Fragment 基类：日志 TAG 与加载对话框。
 */
public class BaseFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();
    protected Context context;
    protected LoadingProgressDialog mLoadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        hideLoadingDialog();
        super.onDestroy();
    }

    public String getLogTag() {
        return TAG;
    }

    protected void showLoadingDialog() {
        // getString needs the fragment to be attached to a context, so this overload should be
        // called only while the fragment is attached.
        showLoadingDialog(getString(R.string.base_dialog_msg_loading));
    }

    protected void showLoadingDialog(String msg) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingProgressDialog(getActivity(), msg, true);
        } else {
            mLoadingDialog.setContent(msg);
            mLoadingDialog.setCancelable(true);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 不可取消的加载框。
     */
    public void showNoCancelLoadingDialog(String msg) {
        // The shared path always sets cancelable to true, so the flag is switched to false
        // afterwards. If an earlier dialog exists, it is changed even when a detached fragment
        // skipped the show.
        showLoadingDialog(msg);
        if (mLoadingDialog != null) {
            mLoadingDialog.setCancelable(false);
        }
    }

    protected void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
