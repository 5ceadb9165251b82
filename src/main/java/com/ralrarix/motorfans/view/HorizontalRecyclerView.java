/*
 * Lets a RecyclerView keep mostly horizontal drags from being taken by its ancestors. Between
 * events of one gesture, dispatchTouchEvent keeps the previous raw position in lastX/lastY. On a
 * down, or a move whose horizontal step is at least its vertical step, it asks the direct parent
 * not to intercept; otherwise it releases it. On every event it also bars the nearest ViewPager
 * ancestor from intercepting.
 */
package com.ralrarix.motorfans.view;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

@Keep
public class HorizontalRecyclerView extends RecyclerView {
    /**
     * Raw screen coordinates of the previous event in the current gesture.
     */
    int lastX = 0;
    int lastY = 0;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int x = (int) e.getRawX();
        int y = (int) e.getRawY();
        // ACTION_DOWN resets lastX/lastY, so the first move is measured from the point where
        // this gesture went down.
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int deltaX = 0;
                int deltaY = 0;

                // Example: last (100,200), now (130,210) gives deltaX 30 and deltaY 10, so the
                // parent is kept from intercepting. A tie also counts as horizontal.
                deltaX += Math.abs(x - lastX);
                deltaY += Math.abs(y - lastY);

                if (deltaX >= deltaY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }

                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }

        // The walk starts at this view and stops at the first ViewPager ancestor, or at null past
        // the root. It runs after the switch, so even after a vertical move the ViewPager is
        // barred again on every event.
        ViewParent superParent = HorizontalRecyclerView.this;
        do {
            if (superParent instanceof ViewPager) {
                break;
            } else {
                superParent = superParent.getParent();
            }
        } while (superParent != null);

        if (superParent != null) {
            superParent.requestDisallowInterceptTouchEvent(true);
        }

        return super.dispatchTouchEvent(e);
    }
}
