/*
 * Spinner-only progress dialog with no percentage. The cancelable flag controls the back key, and
 * a touch outside the dialog never closes it, whichever constructor is used.
 */
package com.ralrarix.motorfans.common.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 通用的加载中对话框，默认提示“努力加载中...”，可取消。
 */
public class MotorProgressDialog extends ProgressDialog {

    public static final String DEFAULT_MESSAGE = "努力加载中...";

    public MotorProgressDialog(Context context) {
        this(context, DEFAULT_MESSAGE, true);
    }

    public MotorProgressDialog(Context context, String message, boolean cancelable) {
        super(context);
        setIndeterminate(true);
        setMessage(message);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }
}
