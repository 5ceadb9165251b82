/*
 * Extends the tab strip with an optional red dot per tab. showNot records which positions want a
 * dot in a sparse map and asks for a redraw. onDraw lets the base class paint first, then draws a
 * filled circle near the upper right of each flagged tab.
 */
package com.milero.ui.pagerslidingtabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;

/**
 * PagerSlidingTabStrip，可以在某个 tab 的右上角显示一个红点（未读提示）
 */
public class MPagerSlidingTabStrip extends PagerSlidingTabStrip {
    /**
     * Maps tab position to its dot flag; unset positions read as false and get no dot, and
     * positions past the current tab count are kept but never drawn.
     */
    private final SparseBooleanArray dots = new SparseBooleanArray();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;

    public MPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public MPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dotPaint.setColor(Color.parseColor("#F4501E"));
        // Three dp converted to pixels for this screen; for example, 6 px at density 2.
        dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    /**
     * 显示或隐藏第 position 个 tab 的红点
     */
    public void showNot(int position, boolean show) {
        dots.put(position, show);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Tabs are taken to be the children of the first child view; if that view is missing or is
        // not a ViewGroup, nothing is drawn.
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup tabsContainer = (ViewGroup) getChildAt(0);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            if (!dots.get(i)) {
                continue;
            }
            View tab = tabsContainer.getChildAt(i);
            // The centre sits one radius right of the tab's content edge and a quarter of the way
            // down; for example, a 100 px tall tab gets its dot 25 px below its top.
            float cx = tab.getRight() - tab.getPaddingRight() + dotRadius;
            float cy = tab.getTop() + tab.getHeight() / 4f;
            canvas.drawCircle(cx, cy, dotRadius, dotPaint);
        }
    }
}
