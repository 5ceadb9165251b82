/*
 * Reports the soft keyboard opening and closing by watching global layouts on an Activity's decor
 * view. inject attaches one layout listener after detaching any earlier one. Each layout compares
 * the bottom of the visible window frame with the root height, and only changes of state reach the
 * onKeyboardListener. destroy detaches the listener and resets the state, so the next inject
 * starts from "hidden". hideSoftKeyboard is a separate static helper that needs no injection.
 */
package com.ralrarix.motorfans.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 监听软键盘的弹出与收起：inject 后按页面可见区域的高度变化判断，destroy 时解除
 */
public class SoftKeyboardManager {
    /**
     * 可见区域比页面矮出超过页面高度的这一比例即认为键盘弹出
     */
    private static final float KEYBOARD_RATIO = 0.15f;

    private View rootView;
    private onKeyboardListener listener;
    private boolean keyboardShown = false;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (rootView == null) {
                return;
            }
            Rect visible = new Rect();
            rootView.getWindowVisibleDisplayFrame(visible);
            int height = rootView.getRootView().getHeight();
            // With a root height of 2000, a visible bottom of 1200 leaves 800 > 300, so the
            // keyboard counts as shown; a bottom of 1900 leaves 100, so it counts as hidden. A
            // zero height before the first layout never counts as shown.
            boolean shown = height > 0 && height - visible.bottom > height * KEYBOARD_RATIO;
            // Layout passes happen often, so repeated passes in the same state are dropped and
            // each change is reported once.
            if (shown == keyboardShown) {
                return;
            }
            keyboardShown = shown;
            if (listener != null) {
                if (shown) {
                    listener.show();
                } else {
                    listener.hide();
                }
            }
        }
    };

    public void inject(Activity activity) {
        // Detaches from any earlier activity first, so the listener is never registered on two
        // view trees.
        destroy();
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setListener(onKeyboardListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            rootView = null;
        }
        keyboardShown = false;
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // When nothing has focus, the decor view's token is used so the keyboard can still be
            // closed.
            imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public interface onKeyboardListener {
        void show();

        void hide();
    }
}
