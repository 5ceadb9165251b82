/*
 * Shows or hides the soft keyboard for a given view through the system InputMethodManager, and
 * skips the call when that service is unavailable.
 */
package com.ralrarix.motorfans.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 显示、收起软键盘
 */
public class SoftInputUtil {

    /**
     * 让 view 获得焦点并弹出键盘
     */
    public static void showSoftInput(View view) {
        // showSoftInput only acts on the view that has input focus, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 收起 view 所在窗口的键盘
     */
    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the window token, so the keyboard closes for whatever field in that window
            // currently has it.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
