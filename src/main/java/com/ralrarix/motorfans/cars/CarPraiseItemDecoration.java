/*
 * Draws dividers between RecyclerView items and reserves room for them, either from a themed or
 * supplied drawable or as a solid colored rectangle. The constructor chosen sets the mode: a
 * non-null dividerPaint means color fill, otherwise the drawable is drawn. Orientation decides
 * whether lines run across the list below each item or down it to the right of each item.
 */
package com.ralrarix.motorfans.cars;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrarix.motorfans.common.utils.Utility;

public class CarPraiseItemDecoration extends RecyclerView.ItemDecoration {
    public static final int VERTICAL_LIST = 1;
    public static final int HORIZONTAL_LIST = 0;
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    /**
     * This is the thickness used for item offsets; with the first constructor it stays 1 pixel
     * even if the themed drawable is thicker.
     */
    private int dividerSize = 1;
    private Paint dividerPaint;

    private Drawable divider;
    private int orientation;

    public CarPraiseItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * Replaces the themed drawable and takes its intrinsic height as the thickness, so the
     * reserved gap matches the drawn line.
     */
    public CarPraiseItemDecoration(Context context, int orientation, int drawableId) {
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, drawableId);
        dividerSize = divider.getIntrinsicHeight();
    }

    /**
     * In color mode the theme drawable loaded by the chained constructor is kept but never drawn,
     * because dividerPaint is now non-null.
     */
    public CarPraiseItemDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        this(context, orientation);
        this.dividerSize = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Only 0 or 1 is accepted; any other value makes the constructor throw
     * IllegalArgumentException.
     */
    private void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientaion");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == VERTICAL_LIST) {
            drawHorizontalDividers(c, parent);
        } else {
            drawVerticalDividers(c, parent);
        }
    }

    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        // The loop starts at 1 and stops before the last attached child, so with 5 children only
        // children 1 to 3 get a line, and fewer than 3 children draw nothing.
        for (int i = 1; i < childCount - 1; i++) {
            //首尾两个不绘制
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            // In drawable mode the drawable's intrinsic height is used as the line's width here
            // too.
            final int right = left + (dividerPaint != null ? dividerSize : divider.getIntrinsicHeight());
            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
                continue;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 1; i < childCount - 1; i++) {
            //首尾两个不绘制
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + (dividerPaint != null ? dividerSize : divider.getIntrinsicHeight());
            if (dividerPaint != null) {
                // Lines are inset 15dp from each padded edge, in both modes.
                canvas.drawRect(left+ Utility.dip2px(15), top, right- Utility.dip2px(15), bottom, dividerPaint);
                continue;
            }
            divider.setBounds(left+ Utility.dip2px(15), top, right- Utility.dip2px(15), bottom);
            divider.draw(canvas);
        }
    }

    /**
     * Every item, including the first and last, gets the gap below it (vertical) or to its right
     * (horizontal), whether or not a line is drawn there.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }
}
