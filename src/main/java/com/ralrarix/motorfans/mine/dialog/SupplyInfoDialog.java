/*
 * Shows the make-up card count for a day and forwards the confirm tap to the caller, passing
 * itself so the caller can run the request and drive startLoading, cancelLoading and dismiss. It
 * sends no request itself. With no cards left, confirm is disabled and gets no listener.
 */
package com.ralrarix.motorfans.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

public class SupplyInfoDialog extends Dialog {

    private onConfirmClickListener confirmListener;

    private String tip;

    private int supplyCount;

    public SupplyInfoDialog(@NonNull Context context, String tip, int count, onConfirmClickListener listener) {
        // The cast picks the OnCancelListener overload of the three-argument Dialog constructor
        // for the null argument.
        super(context, true, (DialogInterface.OnCancelListener) null);
        // Touches outside the dialog close it, but setLoading(true) turns cancellation off while a
        // request runs.
        setCanceledOnTouchOutside(true);
        this.tip = tip;
        supplyCount = count;
        confirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_energy_sign);
        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_tip)).setText(tip);
        ((TextView) findViewById(R.id.tv_supply)).setText(String.format(
                "剩余%1$s张补签卡", supplyCount
        ));
        // A count below 1, such as 0, disables the view and skips the listener, so confirm can
        // never reach the caller.
        if (supplyCount < 1) {
            findViewById(R.id.view_confirm).setEnabled(false);
        } else {
            findViewById(R.id.view_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != confirmListener) confirmListener.onClick(SupplyInfoDialog.this);
                }
            });
        }
    }

    public void showDialog() {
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

    public void startLoading() {
        setLoading(true);
    }

    public void cancelLoading() {
        setLoading(false);
    }

    /**
     * Both startLoading and cancelLoading land here; true locks confirm and cancellation and shows
     * progress_bar in place of tv_know, and false reverses this.
     */
    private void setLoading(boolean loading) {
        findViewById(R.id.view_confirm).setClickable(!loading);
        setCancelable(!loading);
        findViewById(R.id.tv_know).setVisibility(loading ? View.GONE : View.VISIBLE);
        findViewById(R.id.progress_bar).setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Receives the dialog so the caller can call startLoading before its request and cancelLoading
     * or dismiss afterward.
     */
    public interface onConfirmClickListener {
        void onClick(SupplyInfoDialog dialog);
    }
}
