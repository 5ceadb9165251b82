/*
 * Two-button confirmation dialog. The constructors only store the text and listeners, and the
 * layout is inflated later in onCreate. initUI fills in default button labels when they are empty
 * and routes both buttons to this dialog's onClick. That method runs the matching listener and
 * then cancels the dialog.
 */
package com.ralrarix.motorfans.ugc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 自定义Dialog类
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    private TextView tv_dialog_content;
    private Button btn_dialog_left;
    private Button btn_dialog_right;
    private View.OnClickListener leftClickListener;
    public View.OnClickListener rightClickListener;
    private String content = "";
    private String strLeftBtn;
    private String strRightBtn;
    /**
     * Stored here so it can be applied once the content view exists in initUI.
     */
    private int contentGravity = Gravity.LEFT;

    public CommonDialog(Context context) {
        super(context, R.style.UgcSelectDialog);
    }

    public CommonDialog(Context context, String content, String strLeftBtn, String strRightBtn,
                        View.OnClickListener rightClickListener) {
        // Delegates with a null title.
        this(context, null, content, strLeftBtn, strRightBtn, rightClickListener);
    }

    public CommonDialog(Context context, String title, String content, String strLeftBtn, String strRightBtn,
                        View.OnClickListener rightClickListener) {
        // Chains to the one-argument constructor first so the UgcSelectDialog style is applied.
        this(context);
        this.content = content;
        this.strLeftBtn = strLeftBtn;
        this.strRightBtn = strRightBtn;
        this.rightClickListener = rightClickListener;
    }

    public CommonDialog(Context context, String title, String content, String strLeftBtn, String strRightBtn,
                        View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        this(context);
        this.content = content;
        this.strLeftBtn = strLeftBtn;
        this.strRightBtn = strRightBtn;
        this.leftClickListener = leftClickListener;
        this.rightClickListener = rightClickListener;
    }

    public void showDialog() {
        // The dialog is shown only when it still has a context.
        if (getContext() == null) {
            return;
        }

        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, because its findViewById calls need the inflated
        // views.
        setContentView(R.layout.ugc_common_dialog);
        initUI();

    }

    private void initUI() {
        tv_dialog_content = findViewById(R.id.tv_dialog_content);
        btn_dialog_left = findViewById(R.id.btn_dialog_left);
        btn_dialog_right = findViewById(R.id.btn_dialog_right);

        // Null or empty labels fall back to the fixed defaults, so both buttons always show text.
        if (TextUtils.isEmpty(strLeftBtn)) {
            strLeftBtn = "取消";
        }
        if (TextUtils.isEmpty(strRightBtn)) {
            strRightBtn = "确定";
        }
        btn_dialog_left.setText(strLeftBtn);
        btn_dialog_right.setText(strRightBtn);

        tv_dialog_content.setText(content);

        btn_dialog_left.setOnClickListener(this);
        btn_dialog_right.setOnClickListener(this);

        // Re-applies any gravity stored through setContentGravity before the view existed.
        setContentGravity(contentGravity);
    }

    @Override
    public void onClick(View v) {
        // Matches by identity against the two button instances, so other views skip both listeners
        // but still cancel the dialog.
        if (btn_dialog_left == v) {
            if (null != leftClickListener) {
                leftClickListener.onClick(v);
            }
        } else if (btn_dialog_right == v) {
            if (null != rightClickListener) {
                rightClickListener.onClick(v);
            }
        }
        // The dialog is cancelled after the listener runs, and also when no listener is set. Each
        // listener therefore runs while the dialog is still showing.
        cancel();
    }

    /**
     * Before onCreate the gravity is only stored; initUI applies it.
     */
    public void setContentGravity(int gravity) {
        contentGravity = gravity;
        if (tv_dialog_content != null) {
            tv_dialog_content.setGravity(gravity);
        }
    }
}
