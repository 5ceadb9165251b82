/*
 * Confirm-style dialog with an optional title, a message, and a left (cancel) and right (confirm)
 * button, built through overloaded constructors or the nested Builder. Constructors only store
 * texts and listeners. The layout is inflated and filled in onCreate, where empty button texts
 * fall back to the default labels and an empty title hides the title view. A click on either
 * button runs that button's listener, if set, and then cancels the dialog. The abstract listener
 * classes get a back-reference to the dialog from the constructors that accept them, so callbacks
 * can act on it.
 */
package com.ralrarix.motorfans.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

/**
 * this is a common dialog for motor and fans
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    /**
     * Label used for the left button when no left text is given; DEFAULT_POSITIVE plays the same
     * role for the right button.
     */
    public static final String DEFAULT_NEGATIVE = "取消";

    public static final String DEFAULT_POSITIVE = "确定";

    private TextView titleView;

    private TextView contentView;

    private Button leftButton;

    private Button rightButton;

    private String content = "";

    private String title;

    /**
     * Constructor-built dialogs default to left alignment, while the Builder defaults to centre.
     */
    private int gravity = Gravity.LEFT;

    // 1: 只显示确认按钮, 2: 只显示取消按钮
    private int buttonMode = 0;

    private String leftText;

    private String rightText;

    private View.OnClickListener leftListener;

    private View.OnClickListener rightListener;

    public CommonDialog(Context context) {
        super(context, R.style.SelectDialog);
    }

    public CommonDialog(Context context, @StyleRes int styleRes) {
        super(context, styleRes);
    }

    /**
     * Passes a null title, so the title view is hidden, and only the right button gets a listener.
     */
    public CommonDialog(Context context, String content, String leftText, String rightText,
                        View.OnClickListener rightClickListener) {
        this(context, null, content, leftText, rightText, rightClickListener);
    }

    public CommonDialog(Context context, String title, String content, String leftText,
                        String rightText, View.OnClickListener rightClickListener) {
        this(context);
        this.title = title;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        this.rightListener = rightClickListener;
    }

    public CommonDialog(Context context, String title, String content, String leftText, String rightText,
                        View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        this(context);
        this.content = content;
        this.title = title;
        this.leftText = leftText;
        this.rightText = rightText;
        this.leftListener = leftClickListener;
        this.rightListener = rightClickListener;
    }

    public CommonDialog(Context context,
                        String content,
                        String leftText,
                        String rightText,
                        OnNegativeClickedListener leftClickListener,
                        OnPositiveClickedListener rightClickListener) {
        this(context);
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        // Both listeners are dereferenced to attach this dialog, so neither may be null in this
        // constructor, unlike the Builder path.
        leftClickListener.dialog = this;
        rightClickListener.dialog = this;
        this.leftListener = leftClickListener;
        this.rightListener = rightClickListener;
    }

    /**
     * Builder path: listeners receive the back-reference only when non-null. A buttonMode of 0
     * keeps both buttons visible.
     */
    private CommonDialog(Builder builder) {
        this(builder.context,builder.style);
        this.content = builder.content;
        this.title = builder.title;
        this.leftText = builder.negativeText;
        this.rightText = builder.positiveText;
        this.gravity = builder.gravity;
        if(builder.positiveListener != null){
            builder.positiveListener.dialog = this;
        }
        if(builder.negativeListener != null){
            builder.negativeListener.dialog = this;
        }
        this.rightListener = builder.positiveListener;
        this.leftListener = builder.negativeListener;
        this.buttonMode = builder.buttonMode;
    }

    public static Builder newBuilder(Context context){
        return new Builder(context);
    }

    public void showDialog() {
        try {
            // Any exception from setting the animation or showing is printed and swallowed, so the
            // caller gets no signal that the dialog did not appear.
            if (getContext() == null) return;
            getWindow().setWindowAnimations(R.style.centerDialogWindowAnim);
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog);
        // The views exist only after setContentView, so setupViews must come after it.
        setupViews();
    }

    private void setupViews() {
        titleView = findViewById(R.id.tv_dialog_title);
        contentView = findViewById(R.id.tv_dialog_content);
        leftButton = findViewById(R.id.btn_dialog_left);
        rightButton = findViewById(R.id.btn_dialog_right);
        if(TextUtils.isEmpty(title)){
            titleView.setVisibility(View.GONE);
        }else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        if(TextUtils.isEmpty(leftText)){
            // Defaults are written back into the fields, so later reads see the label actually
            // shown.
            leftText  = DEFAULT_NEGATIVE;
        }
        if(TextUtils.isEmpty(rightText)){
            rightText  = DEFAULT_POSITIVE;
        }
        leftButton.setText(leftText);
        rightButton.setText(rightText);
        contentView.setText(content);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // Applies the gravity stored before creation now that contentView exists.
        setContentGravity(gravity);

        // Mode 1 hides the left button and mode 2 hides the right one; any other value leaves both
        // as the layout declares them.
        if (buttonMode == 1) {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
        } else if (buttonMode == 2) {
            rightButton.setVisibility(View.GONE);
            leftButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (leftButton == v) {
            if (leftListener != null) leftListener.onClick(v);
        } else if (rightButton == v) {
            if (rightListener != null) rightListener.onClick(v);
        }
        // The dialog is cancelled after every button click, whether or not a listener is set. The
        // listener always runs before the dialog closes.
        cancel();
    }

    //重新设置布局内容的gravity
    public void setContentGravity(int gravity) {
        this.gravity = gravity;
        // Before onCreate, contentView is null, so the value is only stored and applied later by
        // setupViews.
        if (contentView != null) contentView.setGravity(gravity);
    }


    /**
     * Collects settings and hands itself to the private constructor. Each setter returns the
     * builder for chaining, and unset texts fall back to the default labels at creation.
     */
    public static final class Builder{
        private int buttonMode = 0;

        private int gravity = Gravity.CENTER;

        private String content;

        private String title;

        @Nullable
        private OnNegativeClickedListener negativeListener;

        @Nullable
        private OnPositiveClickedListener positiveListener;

        private String negativeText;

        private String positiveText;

        private int style = R.style.SelectDialog;

        private final Context context;


        public Builder(Context context){
            this.context = context;
        }

        public Builder style(@StyleRes int style){
            this.style = style;
            return this;
        }

        public Builder content(String content){
            this.content = content;
            return this;
        }

        public Builder title(String title){
            this.title = title;
            return this;
        }
        /**
         * 只显示确认按钮
         */
        public Builder singlePositive(){
            this.buttonMode = 1;
            return this;
        }

        /**
         * 只显示取消按钮
         */
        public Builder singleNegative(){
            this.buttonMode = 2;
            return this;
        }

        public Builder contentGravity(int gravity){
            this.gravity = gravity;
            return this;
        }

        /**
         * Sets the right button's text and listener; a null or empty text later shows
         * DEFAULT_POSITIVE.
         */
        public Builder positive(String positiveText,OnPositiveClickedListener positiveListener){
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            return this;
        }

        /**
         * Sets the left button's text and listener; a null or empty text later shows
         * DEFAULT_NEGATIVE.
         */
        public Builder negative(String negativeText,OnNegativeClickedListener negativeListener){
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
            return this;
        }

        public CommonDialog build(){
            return new CommonDialog(this);
        }
    }

    /**
     * Forwards a click together with the owning dialog. The dialog field is set only by
     * CommonDialog constructors that take this type. Passed where a plain OnClickListener is
     * expected, it stays null. Reused across dialogs, it points at the most recently built one.
     */
    public static abstract class OnPositiveClickedListener implements View.OnClickListener{

        private CommonDialog dialog;

        @Override
        public void onClick(View v) {
            onPositiveClicked(dialog,v);
        }

        public abstract void onPositiveClicked(CommonDialog dialog, View v);
    }

    /**
     * Counterpart of OnPositiveClickedListener for the left button.
     */
    public static abstract class OnNegativeClickedListener implements View.OnClickListener{

        private CommonDialog dialog;

        @Override
        public void onClick(View v) {
            onNegativeClicked(dialog,v);
        }

        public abstract void onNegativeClicked(CommonDialog dialog,View v);
    }
}
