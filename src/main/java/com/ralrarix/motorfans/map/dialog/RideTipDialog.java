/*
 * A centred tip dialog built from the map-explain layout, with two actions. The underlined detail
 * link calls the optional onTextDetailClickListener and then closes the dialog. The "know" button
 * only closes it. showDialog() applies the centred placement, the transparent window background
 * and the animation before showing it.
 */
package com.ralrarix.motorfans.map.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

public class RideTipDialog extends Dialog {
    /**
     * Set only by the constructor that takes it; the other constructors leave it null, which makes
     * the detail link just close the dialog.
     */
    private onTextDetailClickListener clickListener;

    public RideTipDialog(@NonNull Context context) {
        super(context);
    }

    public RideTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RideTipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public RideTipDialog(@NonNull Context context, onTextDetailClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before any content is added, so this
        // call must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_map_explain);
        // The views are looked up after setContentView, because findViewById returns null before
        // the layout is set.
        setupListeners();
    }

    private void setupListeners() {
        TextView jumpExplain = (TextView) findViewById(R.id.tv_jump_explain);

        // Sets the paint flags to the underline flag so the link text is drawn underlined.
        jumpExplain.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        jumpExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Calling the inherited show() directly skips this centring, the transparent background and
     * the animation.
     */
    public void showDialog() {
        getWindow().setWindowAnimations(R.style.centerDialogWindowAnim);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        show();
    }

    public interface onTextDetailClickListener {
        void onClick();
    }
}
