/*
 * SwipeRefreshLayout whose "content can scroll up" check can be forced true from outside.
 */
package com.ralrarix.motorfans.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 可由外部决定子 View 能否上滑的下拉刷新：内容不是直接子 View(如吸顶布局里的列表)时，
 * 由页面告诉它能否下拉
 */
public class FixedSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * Starts false, so until the page sets it only the default check applies.
     */
    private boolean canChildScrollUp = false;

    public FixedSwipeRefreshLayout(Context context) {
        super(context);
    }

    public FixedSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param canChildScrollUp true 时视为内容还能上滑，不开始下拉刷新
     */
    public void setCanChildScrollUp(boolean canChildScrollUp) {
        this.canChildScrollUp = canChildScrollUp;
    }

    @Override
    public boolean canChildScrollUp() {
        // A true flag blocks the pull even when the direct child is at its top; false leaves the
        // default check in charge.
        return canChildScrollUp || super.canChildScrollUp();
    }
}
