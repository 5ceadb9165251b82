/*
 * Red numeric badge built as a centered white text view on a rounded, brand-colored background
 * whose sizes scale with screen density. The update methods set both the text and the visibility,
 * and show the badge only for positive numbers; clear empties it and hides it.
 */
package com.ralrarix.motorfans.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.ralrarix.motorfans.R;

/**
 * 红色数字角标。friendly 模式超过上限显示“上限+”，actual 模式直接显示数字；clear 清空并隐藏。
 */
public class NumBadge extends AppCompatTextView {

    public NumBadge(Context context) {
        this(context, null);
    }

    public NumBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // Sizes are given in dp and converted through density: at density 2, the 4dp padding is
        // 8px, the minimum width 32px and the corner radius 16px.
        int padding = (int) (getResources().getDisplayMetrics().density * 4);
        setPadding(padding, 0, padding, 0);
        setMinWidth((int) (getResources().getDisplayMetrics().density * 16));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(getResources().getColor(R.color.colorAppBrand));
        bg.setCornerRadius(getResources().getDisplayMetrics().density * 8);
        setBackground(bg);
    }

    /**
     * 数字超过 max 时显示 “max+”
     */
    public void updateWithFriendlyMode(int num, int max) {
        // With num 120 and max 99 this shows "99+", and with num 5 it shows "5". Visibility
        // depends only on num, so zero or a negative number hides the badge whatever its text.
        setText(num > max ? max + "+" : String.valueOf(num));
        setVisibility(num > 0 ? VISIBLE : GONE);
    }

    /**
     * 原样显示数字（0 隐藏）
     */
    public void updateWithActualMode(int num) {
        setText(String.valueOf(num));
        setVisibility(num > 0 ? VISIBLE : GONE);
    }

    public void clear() {
        setText("");
        setVisibility(GONE);
    }
}
