/*
 * ViewPager whose two touch hooks catch IllegalArgumentException thrown by the superclass and pass
 * it to L.e with the tag. After that the hook returns false rather than letting the exception
 * propagate.
 */
package com.zenderen.android.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zenderen.android.log.L;

/**
 * 放缩图片时多指触摸会让 ViewPager 抛出 IllegalArgumentException（pointerIndex out of range），
 * 这里吞掉该异常
 */
public class ViewPagerFixed extends ViewPager {
    private static final String TAG = "ViewPagerFixed";

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            L.e(TAG, "onTouchEvent", e);
        }
        // Reached only after a caught exception. False reports the event as neither handled nor
        // intercepted.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            L.e(TAG, "onInterceptTouchEvent", e);
        }
        return false;
    }
}
