/*
 * Shows short messages in one reused Toast with a custom orange layout, placed at the top of the
 * screen 46dp down. Each call posts to the main thread. The first call inflates the view and
 * builds the toast; later calls only replace the text and duration on that same toast, so rapid
 * calls show the latest message. reset cancels the toast and drops it, so the next call builds a
 * fresh one.
 */
package com.zenderen.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenderen.android.R;

public class OrangeToast {
    /**
     * Shared by every call. It is created and updated only inside runnables posted to the main
     * looper.
     */
    private static Toast mToast;

    public static void showToast(@StringRes int restId) {
        Context context = ApplicationContext.getApplicationContext();
        if (context != null) showToast(context.getString(restId));
    }

    public static void showToast(String content) {
        showToast(content, Toast.LENGTH_SHORT);
    }

    /**
     * a：用户多次触发，刷新显示的内容，只显示最后一次的内容
     * b: 通过mToast.show()方法真正显示的时候出现的异常会被捕获
     * c: 提示内容的view规范
     *
     * @param info 内容
     * @param type 显示时间
     */
    public static void showToast(@NonNull final String info, final int type) {
        // Null or empty text returns at once, without posting anything.
        if (TextUtils.isEmpty(info)) return;
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        if (mToast == null) {
                            Context context = ApplicationContext.getApplicationContext();
                            mToast = new Toast(context);
                            ViewGroup mToastView = (ViewGroup) LayoutInflater.from(context)
                                    .inflate(R.layout.base_toast_orange, null);
                            TextView tv = (TextView) mToastView.findViewById(R.id.tv_orange_toast);
                            tv.setText(info);
                            mToast.setView(mToastView);
                            mToast.setDuration(type);
                            // The offset of 46 is converted from dp to pixels for this context
                            // before it is applied.
                            mToast.setGravity(Gravity.TOP, 0, CommonUtil.dpToPx(context, 46));
                            showInternal();
                        } else {
                            // A toast with no view is left as it is, and nothing is shown.
                            if (mToast.getView() != null) {
                                TextView textView = (TextView) mToast.getView().findViewById(R.id.tv_orange_toast);
                                textView.setText(info);
                                mToast.setDuration(type);
                                showInternal();
                            }
                        }
                    }
                });
    }

    private static void showInternal() {
        if (mToast != null) {
            try {
                // Exceptions thrown by show are caught and printed so they do not reach the posted
                // runnable.
                mToast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void reset() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
