/*
 * Keeps an activity's content view sized to the space left above the soft keyboard, and offers
 * static helpers to hide or show the input panel and to move an EditText cursor to its end.
 * assistActivity builds an instance that registers a global layout listener on the first child of
 * the content frame. On each layout pass, the listener records the child's height once, then
 * compares the bottom of the visible display frame with the value from the last pass. When that
 * bottom changes, it sets the child's layout height and requests a new layout.
 */
package com.zenderen.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import osp.leobert.android.utils.reporter.Util;

public class KeyboardUtil {
    /**
     * Bottom of the visible frame seen on the last resize; it starts at 0, so the first pass with
     * a nonzero bottom counts as a change.
     */
    private int usableHeightPrevious;
    /**
     * Child height taken on the first layout pass; it is restored whenever the keyboard is judged
     * hidden.
     */
    private int contentHeight;
    private boolean isfirst = true;
    private int statusBarHeight;
    private View mChildOfContent;
    private FrameLayout.LayoutParams frameLayoutParams;

    public static void assistActivity(Activity activity) {

        new KeyboardUtil(activity);
    }

    private KeyboardUtil(Activity activity) {
        // 计算内容区域的高度, 并注册这个布局的改变监听.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        // The listener fires on later layout passes, after the constructor has also assigned
        // frameLayoutParams. The new instance is not kept anywhere else, so the listener is what
        // keeps it reachable.
        mChildOfContent.getViewTreeObserver().
                addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Only the first pass sets contentHeight, so later keyboard
                                // resizes do not overwrite the height that is restored on hide.
                                if (isfirst) {
                                    contentHeight = mChildOfContent.getHeight();
                                    isfirst = false;
                                }
                                possiblyResizeChildOfContent();
                            }
                        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent
                .getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView()
                    .getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A gap of more than a quarter of the root height counts as a keyboard. With a 1920
            // root and a 1100 bottom, the difference is 820, which is above 480, so the height
            // becomes 1100 plus statusBarHeight. With a bottom of 1800, the difference is 120, so
            // contentHeight is restored.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard
                        - heightDifference + statusBarHeight;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = contentHeight;
            }
            mChildOfContent.requestLayout();
            // Remembering the bottom means later layout passes with the same bottom skip the
            // resize, including the pass that requestLayout itself causes.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Only the bottom edge is returned, so the value counts from the top of the screen rather
        // than from the top of the visible area.
        return (r.bottom);
    }

    /**
     * 收起输入法盘
     */
    @Util(group = "KeyBoardUtils(类名：KeyboardUtil)", usage = "收起输入法盘")
    public static boolean hideSoftInputPanel(View v) {
        // Returns false for a null view and true when no input method service is found. Otherwise
        // it returns whatever hideSoftInputFromWindow reports.
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null == imm)
                return true;
            return imm.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }

    /**
     * 展开输入法盘
     */
    @Util(group = "KeyBoardUtils(类名：KeyboardUtil)", usage = "展开输入法盘")
    public static void showSoftInputPanel(@NonNull EditText v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null == imm)
            return;
        imm.showSoftInput(v, 0);
    }

    @Util(group = "KeyBoardUtils(类名：KeyboardUtil)", usage = "移动光标到末尾")
    public static void moveCursorToEnd(EditText editText) {
        if (editText == null || editText.getText() == null)
            return;
        try {
            // A selection at the text length puts the cursor after the last character; any
            // exception from setSelection is printed and ignored.
            editText.setSelection(editText.getText().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
