/*
 * A ViewPager whose page swiping can be switched off. While scrollable is false, both touch
 * callbacks return false before the pager sees the event, so drags neither turn pages nor get
 * taken away from child views.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭左右滑动的 ViewPager(如编辑模式下不让切页)
 */
public class MViewPager extends ViewPager {
    private boolean scrollable = true;

    public MViewPager(Context context) {
        super(context);
    }

    public MViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, super is never called, so the pager never starts a drag and never
        // intercepts its children's touches.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
