/*
 * Message dialog with an optional title, a message, and one or two buttons. The left button
 * appears only when left text is given, and the right button always shows, with a default label
 * when its text is empty. Constructors store texts and listeners; views are bound and filled in
 * onCreate. showDialog centres the window on a transparent background before showing. A click on
 * either button runs its listener, if any, and then cancels the dialog.
 */
package com.ralrarix.motorfans.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

public class ShowDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;

    private TextView contentView;

    private Button leftButton;

    private Button rightButton;

    private CharSequence content = "";

    private CharSequence title = "";

    private int gravity = Gravity.CENTER;

    private Context context;

    private CharSequence leftText;

    private CharSequence rightText;

    /**
     * Public and read only at click time, so assigning it after construction still changes what
     * the right button does.
     */
    public View.OnClickListener rightClickListener;

    private View.OnClickListener leftListener;

    public ShowDialog(Context context) {
        super(context, R.style.MessageBox);
        this.context = context;
    }

    public ShowDialog(Context context, CharSequence content, CharSequence leftText,
                      CharSequence rightText, View.OnClickListener rightClickListener) {
        // Passes a null title, so the title view is hidden.
        this(context, null, content, leftText, rightText, rightClickListener);
    }

    public ShowDialog(Context context, CharSequence title, CharSequence content, CharSequence leftText,
                      CharSequence rightText, View.OnClickListener rightClickListener) {
        this(context);
        this.context = context;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        this.title = title;
        this.rightClickListener = rightClickListener;
    }

    /**
     * No left text is stored, so this builds a single right-button dialog.
     */
    public ShowDialog(Context context, CharSequence content, CharSequence rightText,
                      View.OnClickListener rightClickListener) {
        this(context);
        this.context = context;
        this.content = content;
        this.rightText = rightText;
        this.rightClickListener = rightClickListener;
    }

    public ShowDialog(Context context, CharSequence title, CharSequence content, CharSequence leftText,
                      CharSequence rightText, View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        this(context);
        this.context = context;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        this.title = title;
        this.leftListener = leftClickListener;
        this.rightClickListener = rightClickListener;
    }


    /**
     * Unlike calling show directly, this first sets the enter and exit animation, centre gravity
     * and a transparent window background.
     */
    public void showDialog() {
        getWindow().setWindowAnimations(R.style.centerDialogWindowAnim);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;
        getWindow().setAttributes(wmlp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_dialog);
        setupViews();
    }

    private void setupViews() {
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_dialog_content);
        leftButton = findViewById(R.id.btn_dialog_left);
        rightButton = findViewById(R.id.btn_dialog_right);
        // An empty left text hides the left button; e.g. the four-argument constructor ends up
        // with only the right button.
        if (TextUtils.isEmpty(leftText)) {
            if (leftButton != null) {
                leftButton.setVisibility(View.GONE);
            }
        }
        if (TextUtils.isEmpty(rightText)) {
            // Written back so the default label stays with this instance.
            rightText = "确定";
        }
        // Both buttons and the content view are used without null checks, so the layout must
        // provide them; only the title view may be absent.
        leftButton.setText(leftText);
        rightButton.setText(rightText);
        contentView.setText(content);
        // When the title view is present, an empty title hides it instead of showing blank space.
        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // Applies the stored gravity, which is centre unless changed before creation.
        setContentGravity(gravity);
    }

    @Override
    public void onClick(View v) {
        if (leftButton == v) {
            if (leftListener != null) leftListener.onClick(v);
        } else if (rightButton == v) {
            if (rightClickListener != null) rightClickListener.onClick(v);
        }
        // The dialog is cancelled after every button click, after any listener has run.
        cancel();
    }

    //重新设置布局内容的gravity
    public void setContentGravity(int gravity) {
        this.gravity = gravity;
        // Before onCreate, contentView is null, so the value is only stored and applied later by
        // setupViews.
        if (contentView != null) {
            contentView.setGravity(gravity);
        }
    }

}
