/*
 * Shows a full-width toast at the top of the screen that reports a publish result, and reuses one
 * static Toast across calls. showToast posts its work to the main looper, so any thread can call
 * it. The first call inflates the layout and creates the toast; later calls refill that same view
 * through fillToastView and show it again. cancelToast hides whatever toast is currently held.
 */
package com.ralrarix.motorfans.edit;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.R;

public class PublishResultToast {
    private static Toast toast;

    public static void showToast(@NonNull String name, boolean isSuccess) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The application context is used because the toast is kept in a static field and
                // outlives any single screen.
                if (toast == null) {
                    Context context = ApplicationContext.getApplicationContext();
                    toast = new Toast(context);
                    toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0,0);
                    ViewGroup viewGroup = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.toast_result_publish,null);
                    fillToastView(viewGroup,name,isSuccess);
                    toast.setView(viewGroup);

                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();

                } else {
                    // If the held toast has no view, nothing is shown for this call.
                    if (toast.getView() != null) {
                        fillToastView(toast.getView(),name, isSuccess);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
            }
        });
    }

    private static void fillToastView(View view, @NonNull String name, boolean isSuccess) {
        // The name parameter carries the message text from the caller, while the background
        // colour, the icon and the tip string each switch on isSuccess.
        view.findViewById(R.id.view_root).setBackgroundColor(isSuccess ? Color.parseColor("#1cbb6e") : Color.parseColor("#ff5340"));
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(isSuccess ? R.drawable.fabu_success : R.drawable.fabu_fail);
        ((TextView) view.findViewById(R.id.tv_name)).setText(name);
        ((TextView) view.findViewById(R.id.tv_tip)).setText(isSuccess ? "可以在我的主页中查看" : "已为您保存至草稿箱，可再次发布");
    }

    private static void reshowToast() {
        if (toast != null) {
            try {
                // A visible toast is cancelled first so that show starts its display again; any
                // failure, including a missing view, is only printed.
                if (toast.getView().isShown()) {
                    toast.cancel();
                }
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
