/*
 * A ProgressDialog that only adds a constructor passing context and theme through.
 */
package com.zenderen.android.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载框的基类，子类在 onCreate 中设置自己的布局
 */
public class BaseProgressDialog extends ProgressDialog {

    public BaseProgressDialog(Context context, int theme) {
        super(context, theme);
    }
}
