/*
 * A ViewPager for zoomable photos that catches IllegalArgumentException thrown by the pager's own
 * touch handling. It logs the exception through Debug and returns false, so the event counts as
 * not intercepted or not consumed instead of crashing. Other exceptions pass through unchanged.
 */
package com.ralrarix.motorfans.common.ui.widget.imgbrowse;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ralrarix.motorfans.common.utils.Debug;

/**
 * 放 PhotoView 的 ViewPager：双指缩放时 ViewPager 会因触点序号越界抛出
 * IllegalArgumentException，这里吞掉该异常，不让缩放手势弄崩页面
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Debug.e("PhotoViewPager", "onInterceptTouchEvent: " + e.getMessage());
            // Returning false lets the event keep flowing to the child view, such as the zooming
            // photo.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Debug.e("PhotoViewPager", "onTouchEvent: " + e.getMessage());
            return false;
        }
    }
}
