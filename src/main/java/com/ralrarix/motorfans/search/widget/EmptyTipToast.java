/*
 * Shows a message in one shared toast built from the app_toast_empty_sure layout and centered on
 * screen. Every showToast overload ends in the (message, duration) form, which posts its work to
 * the main looper, so callers may be on any thread. The first call creates the Toast and keeps it
 * in currentToast. Later calls only swap the text and duration on that same view and show it
 * again, so rapid calls replace the visible message instead of queuing new toasts.
 */
package com.ralrarix.motorfans.search.widget;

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

import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.R;

public class EmptyTipToast {
    /**
     * Created lazily on the main thread and reused for the life of the process; cancelToast hides
     * it but does not clear it.
     */
    private static Toast currentToast;

    public static void showToast(@StringRes int resId){
        showToast(ApplicationContext.getApplicationContext().getString(resId));
    }
    public static void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showToast(@NonNull String message, int duration) {
        // Null or empty messages are dropped before anything is posted.
        if (TextUtils.isEmpty(message)) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (currentToast == null) {
                    Context context = ApplicationContext.getApplicationContext();
                    currentToast = new Toast(context);
                    ViewGroup layoutRoot = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.app_toast_empty_sure, null);
                    TextView textMessage = (TextView) layoutRoot.findViewById(R.id.tv_tip);
                    textMessage.setText(message);
                    currentToast.setView(layoutRoot);
                    currentToast.setDuration(duration);
                    currentToast.setGravity(Gravity.CENTER, 0 , 0);
                    showCurrentToast();

                } else {
                    // On the reuse path, gravity and layout stay as they were set at creation;
                    // only the text and duration change.
                    if (currentToast.getView() != null) {
                        TextView textMessage = (TextView) currentToast.getView().findViewById(R.id.tv_tip);
                        textMessage.setText(message);
                        currentToast.setDuration(duration);
                        showCurrentToast();
                    }

                }
            }
        });
    }


    private static void showCurrentToast() {
        if (currentToast != null) {
            try {
                // Cancelling a toast that is still on screen before show() lets the new text run
                // its full duration; any exception here is printed and swallowed.
                if (currentToast.getView().isShown()) {
                    currentToast.cancel();
                }
                currentToast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
        }
    }

}
