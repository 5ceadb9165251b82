/*
 * Builds a two-button or one-button prompt dialog from a Builder held in the fragment's builder
 * field. create() hands the Builder to a new fragment. onCreateDialog applies the cancel rules and
 * the key listener. onCreateView then fills the title, content and buttons from the same Builder.
 * Each button either calls its OnClickListener with the fragment and a position or, if it has
 * none, dismisses.
 */
package com.ralrarix.motorfans.common.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

/**
 * 通用提示框(DialogFragment)：标题、内容，左右两个按钮或只有一个按钮，用 Builder 配置
 */
public class CommonDialogFragment extends DialogFragment {
    /**
     * POSITION_SINGLE shares the value 0 with POSITION_LEFT, so a listener given position 0 can
     * only tell which button it was by how the listener was registered.
     */
    public static final int POSITION_LEFT = 0;
    public static final int POSITION_RIGHT = 1;
    public static final int POSITION_SINGLE = 0;

    /**
     * Set only by newInstance and not saved in arguments. onCreate, onCreateDialog and
     * onCreateView each check it for null.
     */
    private Builder builder;

    private static CommonDialogFragment newInstance(Builder builder) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        // The Builder is kept by reference, so changes made to that same Builder before the views
        // are built still take effect.
        fragment.builder = builder;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 按钮回调只存在内存中，页面被系统重建后不再显示
        if (builder == null) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the SelectDialog style and drops the window title; the visible title is a view
        // inside the layout instead.
        Dialog dialog = new Dialog(getActivity(), R.style.SelectDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (builder != null) {
            // With the Builder defaults, both cancelable and canceledOnTouchOutside are true; the
            // key listener is installed only when one was set.
            setCancelable(builder.cancelable);
            dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
            if (builder.keyListener != null) {
                dialog.setOnKeyListener(builder.keyListener);
            }
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_dialog, container, false);
        // Without a builder, the inflated layout is returned with its default texts and no click
        // handlers.
        if (builder == null) {
            return view;
        }
        TextView titleView = view.findViewById(R.id.tv_dialog_title);
        TextView contentView = view.findViewById(R.id.tv_dialog_content);
        Button leftButton = view.findViewById(R.id.btn_dialog_left);
        Button rightButton = view.findViewById(R.id.btn_dialog_right);

        // The title needs both showTitle(true) and a non-zero resource. For example,
        // showTitle(true) without setTitleText keeps the title hidden.
        if (builder.showTitle && builder.titleRes != 0) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(builder.titleRes);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Set even when null, which shows empty content.
        contentView.setText(builder.content);

        if (builder.singleButton) {
            // 只有一个按钮时用右侧按钮显示
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(builder.singleText);
            bindClick(rightButton, builder.singleListener, POSITION_SINGLE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            leftButton.setText(builder.leftText);
            // A non-zero right-text resource overrides the CharSequence right text, whose default
            // is the built-in confirm label.
            rightButton.setText(builder.rightTextRes != 0 ? getString(builder.rightTextRes) : builder.rightText);
            bindClick(leftButton, builder.leftListener, POSITION_LEFT);
            bindClick(rightButton, builder.rightListener, POSITION_RIGHT);
        }
        return view;
    }

    /**
     * 没有设置回调的按钮点了即关闭
     */
    private void bindClick(View button, final OnClickListener listener, final int position) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is given, the dialog stays open; the listener must dismiss the
                // fragment itself if the dialog should close.
                if (listener != null) {
                    listener.onClick(CommonDialogFragment.this, position);
                } else {
                    dismiss();
                }
            }
        });
    }

    public interface OnClickListener {
        void onClick(CommonDialogFragment fragment, int position);
    }

    public static final class Builder {
        /**
         * Defaults: back-key and outside-touch cancel on, no title, and two buttons with the
         * built-in cancel and confirm labels.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private DialogInterface.OnKeyListener keyListener;
        private boolean showTitle;
        /**
         * String resource id; 0 means none and keeps the title hidden.
         */
        @StringRes
        private int titleRes;
        private CharSequence content;
        private boolean singleButton;
        private CharSequence singleText = "确定";
        private OnClickListener singleListener;
        private CharSequence leftText = "取消";
        private OnClickListener leftListener;
        @StringRes
        private int rightTextRes;
        private CharSequence rightText = "确定";
        private OnClickListener rightListener;

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setDialogKeyListener(DialogInterface.OnKeyListener keyListener) {
            this.keyListener = keyListener;
            return this;
        }

        public Builder showTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setTitleText(@StringRes int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder setContentText(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setSingleButton(boolean singleButton) {
            this.singleButton = singleButton;
            return this;
        }

        public Builder setSingleButtonText(CharSequence text) {
            this.singleText = text;
            return this;
        }

        public Builder setSingleButtonClickListener(OnClickListener listener) {
            this.singleListener = listener;
            return this;
        }

        public Builder setLeftButtonText(CharSequence text) {
            this.leftText = text;
            return this;
        }

        public Builder setLeftButtonClickListener(OnClickListener listener) {
            this.leftListener = listener;
            return this;
        }

        /**
         * Only this resource form sets the right label; while it stays 0, the default rightText is
         * shown.
         */
        public Builder setRightButtonText(@StringRes int textRes) {
            this.rightTextRes = textRes;
            return this;
        }

        public Builder setRightButtonClickListener(OnClickListener listener) {
            this.rightListener = listener;
            return this;
        }

        /**
         * Each call makes a new fragment that shares this Builder instance.
         */
        public CommonDialogFragment create() {
            return newInstance(this);
        }
    }
}
