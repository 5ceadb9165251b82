/*
 * Title bar built on MtBar with a left text action, a title, and two right-side images. MtBar's
 * constructor inflates the layout from layoutRes and calls onViewInflated, which binds the four
 * views and wires their clicks to whichever Bar6Callbacks is set at click time. The display
 * methods set content and make the view visible; the show and hide methods only toggle visibility
 * and keep the current image.
 */
package com.ralrarix.motorfans.view.bar;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

/**
 * Title bar with a left text action, a title and two right images. Clicks go to Bar6Callbacks.
 */
public class BarStyle6 extends MtBar {
    /**
     * onViewInflated runs from the superclass constructor, before this class's field initializers;
     * these fields have no initializers, so the values assigned there survive, and adding "= null"
     * to any of them would wipe the bound views.
     */
    private TextView leftText;
    private TextView tvTitle;
    private ImageView rightImg1;
    private ImageView rightImg2;
    private Bar6Callbacks callbacks;

    public BarStyle6(@NonNull Context context) {
        super(context);
    }

    public BarStyle6(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BarStyle6(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public BarStyle6(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onViewInflated(View view) {
        // The layout must contain all four ids, or the setOnClickListener calls below throw a
        // NullPointerException during construction.
        leftText = view.findViewById(R.id.bar6_tv_left);
        tvTitle = view.findViewById(R.id.bar6_tv_title);
        rightImg1 = view.findViewById(R.id.bar6_img_right1);
        rightImg2 = view.findViewById(R.id.bar6_img_right2);
        leftText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Callbacks are read when the click happens, so setBar6Callbacks can be called at
                // any time; with none set, clicks are ignored.
                if (callbacks != null) callbacks.onLeftOpClicked();
            }
        });
        rightImg1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbacks != null) callbacks.onImage1Clicked();
            }
        });
        rightImg2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbacks != null) callbacks.onImage2Clicked();
            }
        });
    }

    @Override
    protected int layoutRes() {
        return R.layout.app_layout_bar_style6;
    }

    public void setBar6Callbacks(Bar6Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Also makes the left text visible; no method in this class hides it again.
     */
    public void displayLeft(CharSequence text, @ColorInt int color) {
        leftText.setText(text);
        leftText.setTextColor(color);
        leftText.setVisibility(View.VISIBLE);
    }

    /**
     * 右侧第一个图片(最靠右)
     */
    public void displayRight(@DrawableRes int resource) {
        // Sets the image and shows it; hideRight and showRight later toggle the same view without
        // changing its image.
        rightImg1.setImageResource(resource);
        rightImg1.setVisibility(View.VISIBLE);
    }

    /**
     * 右侧第二个图片
     */
    public void displayRight2(@DrawableRes int resource) {
        rightImg2.setImageResource(resource);
        rightImg2.setVisibility(View.VISIBLE);
    }

    public void showRight() {
        rightImg1.setVisibility(View.VISIBLE);
    }

    public void hideRight() {
        rightImg1.setVisibility(View.GONE);
    }

    public void showRight2() {
        rightImg2.setVisibility(View.VISIBLE);
    }

    public void hideRight2() {
        rightImg2.setVisibility(View.GONE);
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setTitleColor(@ColorInt int color) {
        tvTitle.setTextColor(color);
    }

    public interface Bar6Callbacks {
        void onLeftOpClicked();

        void onImage1Clicked();

        void onImage2Clicked();
    }
}
