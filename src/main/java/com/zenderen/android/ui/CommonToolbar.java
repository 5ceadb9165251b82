/*
 * Title bar view that inflates its own layout into a vertical LinearLayout and routes clicks on
 * the back icon and the two right icons to one listener. On a back click the toolbar asks the
 * listener first. It finishes the hosting Activity only when there is no listener, or when a
 * SimpleToolbarClickListener's default back handler ran, detected through a flag reset before each
 * call. The right text view gets no click handling here.
 */
package com.zenderen.android.ui;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenderen.android.R;

/**
 * 通用标题栏：返回键、标题、右侧两个图片和一个文字、底部分割线，点击回调给同一个监听。
 * 没有设置监听时，返回键关闭所在的 Activity。
 */
public class CommonToolbar extends LinearLayout {

    private ImageView backImage;
    private TextView titleView;
    private ImageView rightImage;
    private ImageView rightImage2;
    private TextView rightText;
    private View line;

    /**
     * Shared by all three icons. When it is null, back closes the Activity and the right icons do
     * nothing.
     */
    private OnToolBarClicked toolbarListener;

    public CommonToolbar(Context context) {
        this(context, null);
    }

    public CommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation happens in the constructor, so the child views exist before any setter runs.
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.base_toolbar_common, this, true);
        // 消费掉标题栏空白处的点击，不传给下面的 View
        setClickable(true);

        backImage = (ImageView) findViewById(R.id.img_back);
        titleView = (TextView) findViewById(R.id.txt_title);
        rightImage = (ImageView) findViewById(R.id.base_toolbar_img_right);
        rightImage2 = (ImageView) findViewById(R.id.base_toolbar_img_right2);
        rightText = (TextView) findViewById(R.id.base_toolbar_txt_right);
        line = findViewById(R.id.base_toolbar_line);

        backImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnToolBarClicked listener = toolbarListener;
                if (listener instanceof SimpleToolbarClickListener) {
                    ((SimpleToolbarClickListener) listener).backUnhandled = false;
                }
                if (null != listener) {
                    listener.onBackViewClicked();
                }
                // A subclass that overrides onBackViewClicked never sets the flag, so the Activity
                // stays open. One that keeps the default sets it, and the Activity finishes.
                if (null != listener && !(listener instanceof SimpleToolbarClickListener
                        && ((SimpleToolbarClickListener) listener).backUnhandled)) {
                    return;
                }
                // When the context is not an Activity, e.g. a ContextWrapper, nothing is closed.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        rightImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != toolbarListener) {
                    toolbarListener.onRightViewClicked();
                }
            }
        });
        rightImage2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != toolbarListener) {
                    toolbarListener.onRightView2Clicked();
                }
            }
        });
    }

    public void setTitle(@NonNull String title) {
        titleView.setText(title);
    }

    public void setTitle(@StringRes int title) {
        titleView.setText(title);
    }

    public TextView getTextViewRight() {
        return rightText;
    }

    public void hideRightImage() {
        rightImage.setVisibility(GONE);
    }

    /**
     * -1 表示不修改对应的图片
     */
    public void showRightImage(@DrawableRes int resId, @DrawableRes int bgId) {
        rightImage.setVisibility(VISIBLE);
        // With showRightImage(-1, bg) the icon keeps its current image and only the background
        // changes; either way the view becomes visible.
        if (resId != -1)
            rightImage.setImageResource(resId);
        if (bgId != -1)
            rightImage.setBackgroundResource(bgId);
    }

    public void hideLine() {
        line.setVisibility(GONE);
    }

    /**
     * 替换之前的监听
     */
    public void setOnToolbarClickListener(OnToolBarClicked listener) {
        toolbarListener = listener;
    }

    public interface OnToolBarClicked {
        void onRightViewClicked();

        void onBackViewClicked();

        void onRightView2Clicked();
    }

    /**
     * 空实现，子类只覆盖需要的点击；不覆盖返回键时，返回键关闭所在的 Activity
     */
    public static abstract class SimpleToolbarClickListener implements OnToolBarClicked {
        /**
         * Written by CommonToolbar, which can reach this private field because both are in the
         * same top-level class.
         */
        private boolean backUnhandled;

        @Override
        public void onRightViewClicked() {
        }

        @Override
        public void onBackViewClicked() {
            // Marks that no subclass handled back, telling the toolbar to finish the Activity.
            backUnhandled = true;
        }

        @Override
        public void onRightView2Clicked() {
        }
    }
}
