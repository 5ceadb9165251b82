/*
 * Stand-in for Google's FlexboxLayout (com.google.android.flexbox), written for this project from
 * its callers; not the library's own code.
 */
package com.google.android.flexbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit.
 * With a divider drawable shown in the middle, the drawable's width separates the children of a
 * row and its height separates the rows; the drawable is drawn in those gaps.
 */
public class FlexboxLayout extends ViewGroup {
    public static final int SHOW_DIVIDER_MIDDLE = 2;

    private Drawable divider;
    /**
     * Only the SHOW_DIVIDER_MIDDLE bit is read here; the library also draws dividers at the start
     * and end of rows and items for its SHOW_DIVIDER_BEGINNING and SHOW_DIVIDER_END bits.
     */
    private int showDivider;
    /* top of each row, and the children starting each row, from the last measure */
    private final List<int[]> rows = new ArrayList<>();

    public FlexboxLayout(Context context) {
        this(context, null);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setDividerDrawable(Drawable divider) {
        this.divider = divider;
        requestLayout();
        invalidate();
    }

    public void setShowDivider(int showDivider) {
        this.showDivider = showDivider;
        requestLayout();
        invalidate();
    }

    public int getFlexItemCount() {
        return getChildCount();
    }

    public View getFlexItemAt(int index) {
        return getChildAt(index);
    }

    private int gapX() {
        return divider != null && (showDivider & SHOW_DIVIDER_MIDDLE) != 0 ? Math.max(0, divider.getIntrinsicWidth()) : 0;
    }

    private int gapY() {
        return divider != null && (showDivider & SHOW_DIVIDER_MIDDLE) != 0 ? Math.max(0, divider.getIntrinsicHeight()) : 0;
    }

    /**
     * Rows always wrap here and each child keeps its measured size, unlike the library, where
     * wrapping follows flexWrap (no wrap by default) and flexGrow, flexShrink and justifyContent
     * resize and place the items.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int gapX = gapX();
        int gapY = gapY();
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, top = 0;
        boolean lineEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (!lineEmpty && lineWidth + gapX + w > maxWidth) {
                top += lineHeight + gapY;
                lineWidth = 0;
                lineHeight = 0;
                lineEmpty = true;
            }
            lineWidth += (lineEmpty ? 0 : gapX) + w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
            lineEmpty = false;
        }
        int contentHeight = lineEmpty && top == 0 ? 0 : top + lineHeight;
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int gapX = gapX();
        int gapY = gapY();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        boolean lineEmpty = true;
        rows.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (!lineEmpty && x + gapX + w > maxRight) {
                y += lineHeight + gapY;
                x = getPaddingLeft();
                lineHeight = 0;
                lineEmpty = true;
            }
            if (!lineEmpty) x += gapX;
            if (lineEmpty) rows.add(new int[]{y, i});
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
            lineEmpty = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int gapX = gapX();
        int gapY = gapY();
        if (divider == null || (gapX == 0 && gapY == 0)) return;
        View previous = null;
        int row = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            boolean rowStart = row < rows.size() && rows.get(row)[1] == i;
            if (rowStart) {
                if (row > 0 && gapY > 0) {
                    int top = rows.get(row)[0] - gapY;
                    divider.setBounds(getPaddingLeft(), top, getWidth() - getPaddingRight(), top + gapY);
                    divider.draw(canvas);
                }
                row++;
            } else if (previous != null && gapX > 0) {
                int right = child.getLeft() - ((MarginLayoutParams) child.getLayoutParams()).leftMargin;
                divider.setBounds(right - gapX, child.getTop(), right, child.getBottom());
                divider.draw(canvas);
            }
            previous = child;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    /**
     * Any MarginLayoutParams passes here, while the library expects its own
     * FlexboxLayout.LayoutParams, which carry the per-item flex attributes.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
