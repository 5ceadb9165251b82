/*
 * Behaves like StickyNestedScrollingView in touch, fling and nested scrolling, overriding only
 * onLayout. The header is still placed above the top edge, but the content keeps its full measured
 * height instead of being shortened by stickyHeight: a 1000 px content with a 120 px sticky height
 * ends 1000 px below the top padding rather than 880.
 */
package com.ralrarix.motorfans.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;

/**
 * 内容布局的高度不减去头布局的吸顶高度
 */


public class StickyNestedScrollingView2 extends StickyNestedScrollingView{
    private static final String TAG = "StickyNSV";


    public StickyNestedScrollingView2(Context context) {
        super(context);
    }


    public StickyNestedScrollingView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public StickyNestedScrollingView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StickyNestedScrollingView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTargetAndHeader();
        if (mTarget == null || mHeader == null) {
            return;
        }

        //头布局在 0 左侧,顶部为负，底部可见的 起始点为 0
        final int headerWidth = mHeader.getMeasuredWidth();
        final int headerHeight = mHeader.getMeasuredHeight();
        int left = getPaddingLeft();
        mHeader.layout(left, -headerHeight, left + headerWidth, 0);
        //获得stick高度
        int headerMinHeight = ((HeaderView)mHeader).stickyHeight();
        final int targetWidth = mTarget.getMeasuredWidth();
        final int targetHeight = mTarget.getMeasuredHeight();
        int top = getPaddingTop();
        // headerMinHeight only feeds this log; the content's bounds ignore it.
        Log.e("lmsg", "onLayout: header min:"+headerMinHeight);
        mTarget.layout(left, top, left + targetWidth, top + targetHeight );
    }


}
