/*
 * Base activity that stores itself as context once created, exposes a per-class log tag and
 * manages one reusable loading dialog. Every show method leads into the private showLoadingDialog.
 * That method builds the dialog on first use and afterwards only updates its message and
 * cancelable flag, and onDestroy dismisses it.
 */
package com.ralrarix.motorfans;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ralrarix.motorfans.common.ui.dialog.MotorProgressDialog;
import com.zenderen.android.log.L;

/**
 * 旧页面的基类：子类在 onCreate 里自行 setContentView；这里只提供 context、TAG 与加载对话框。
 */
public class BaseActiviy extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();
    /**
     * Null until this class's onCreate has run.
     */
    protected Activity context;
    protected MotorProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        L.d(TAG, "onCreate");
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving the activity window it
        // belongs to.
        hideLoadingDialog();
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    public String getLogTag() {
        return TAG;
    }

    protected void showLoadingDialog() {
        showLoadingDialog(MotorProgressDialog.DEFAULT_MESSAGE);
    }

    protected void showLoadingDialog(String msg) {
        showLoadingDialog(msg, true);
    }

    /**
     * 不可取消的加载框，用于检查更新、清理缓存这类不能打断的操作。
     */
    protected void showNoCancelLoadingDialog(String msg) {
        showLoadingDialog(msg, false);
    }

    private void showLoadingDialog(String msg, boolean cancelable) {
        // A finishing activity should not open a new window, so in that case the call does
        // nothing.
        if (isFinishing()) {
            return;
        }
        // Only one dialog per activity: later calls reuse it, so a message shown while it is
        // already visible replaces the text in place.
        if (mLoadingDialog == null) {
            mLoadingDialog = new MotorProgressDialog(this, msg, cancelable);
        } else {
            mLoadingDialog.setMessage(msg);
            mLoadingDialog.setCancelable(cancelable);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    protected void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
