/*
 * A non-cancelable, centered dialog that shows the energy earned by an automatic check-in and
 * closes through its OK button, logging that tap.
 */
package com.ralrarix.motorfans.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

public class AutoSignSuccessDialog extends Dialog {

    /**
     * Set only by the (Context, String) constructor; with the other constructors it stays null and
     * tv_earn shows empty text.
     */
    private String earnText;

    public AutoSignSuccessDialog(@NonNull Context context) {
        super(context);
    }

    public AutoSignSuccessDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AutoSignSuccessDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Delegates to the protected constructor with cancelable false, so the back key does not close
     * the dialog and tv_ok is the way out.
     */
    public AutoSignSuccessDialog(@NonNull Context context, String earnText) {
        this(context,false,null);
        this.earnText=earnText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_energy_auto);
        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_earn)).setText(earnText);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.track("A_50127001021");
                dismiss();
            }
        });
    }

    /**
     * 弹出对话框
     */
    public void showDialog() {
        // Window attributes are set before show(), so the first appearance already uses the center
        // animation, centered gravity and a transparent background instead of the default dialog
        // frame.
        Window window = getWindow();
        window.setWindowAnimations(R.style.centerDialogWindowAnim);
        //设置窗口位置
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        //设置窗口透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        show();
    }
}
