/*
 * RecyclerView touch listener that turns a single tap on empty list space into a click on the
 * given listener, passing the RecyclerView as the clicked view. Taps that land on an item are left
 * to the item.
 */
package com.ralrarix.motorfans.ui.framework;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 列表空白处(不在任何一项上)的点击交给给定的 OnClickListener，点在项上的照常由项处理
 */
public class NonItemResponseDefaultOnClickListener implements RecyclerView.OnItemTouchListener {
    private final RecyclerView recyclerView;
    private final View.OnClickListener listener;
    private final GestureDetector gestureDetector;

    public NonItemResponseDefaultOnClickListener(@NonNull RecyclerView recyclerView, @NonNull View.OnClickListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        // The detector reports true only when a single tap ends; scrolls and long presses are not
        // taps.
        this.gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Every event is fed to the detector so it sees the whole press; on the up of a tap the
        // click fires only when no child lies under the touch point.
        if (gestureDetector.onTouchEvent(e) && rv.findChildViewUnder(e.getX(), e.getY()) == null) {
            listener.onClick(recyclerView);
            // Claiming the event here keeps the RecyclerView from handling the same tap as well.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
