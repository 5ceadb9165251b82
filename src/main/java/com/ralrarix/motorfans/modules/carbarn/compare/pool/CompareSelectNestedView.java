/*
 * A NestedScrollView whose needScroll flag decides whether it takes part in scrolling. When the
 * flag is true, it intercepts touches and, in the pre-scroll pass, scrolls itself before the inner
 * list gets the rest. When it is false, it leaves touches to the list and passes pre-scrolls
 * straight to the superclass.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 外层可滚动的页面(头部 + 悬停的页签 + 内层列表)。needScroll 为 true 时，内层列表向上滑动先推动外层，
 * 把头部滚走；页签到顶后页面设为 false，滑动全部交给内层列表。
 */
public class CompareSelectNestedView extends NestedScrollView {

    /**
     * Starts true, so the header scrolls away before the inner list moves.
     */
    private boolean needScroll = true;

    public CompareSelectNestedView(@NonNull Context context) {
        super(context);
    }

    public CompareSelectNestedView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompareSelectNestedView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the tabs are pinned the touches stay with the inner list.
        return needScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Only positive dy is taken here; other scrolls go to the superclass untouched.
        if (needScroll && dy > 0) {
            int before = getScrollY();
            scrollBy(0, dy);
            // Records only what this view really moved, which is less than dy near the end of its
            // range. For example, dy 30 with 10 px left gives consumed 10, and the remaining 20
            // goes to the superclass.
            consumed[1] = getScrollY() - before;
            if (consumed[1] == dy) return;
        }
        super.onNestedPreScroll(target, dx, dy - consumed[1], consumed, type);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Accepts every vertical nested scroll whatever needScroll is, so onNestedPreScroll still
        // runs while the tabs are pinned.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }
}
