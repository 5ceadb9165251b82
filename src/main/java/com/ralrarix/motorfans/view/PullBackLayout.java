/*
 * Frame container that lets the user drag its child down to dismiss a page, driven by a
 * ViewDragHelper. A touch that lands on a child that can still scroll up is left to that child;
 * otherwise the helper may capture the child and moves it only vertically and never above its
 * starting top. While the child is dragged, the Callback hears start and progress. On release, a
 * drag past a quarter of the height or a fast downward fling reports completion and leaves the
 * child where it is; anything else reports cancel and animates the child back through
 * computeScroll.
 */
package com.ralrarix.motorfans.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 下拉关闭的容器：内容已滚到顶时可把整块往下拖，拖过高度的 {@link #COMPLETE_RATIO}
 * 或快速下甩即算完成(交给 Callback 关闭页面)，否则弹回
 */
public class PullBackLayout extends FrameLayout {
    private static final float COMPLETE_RATIO = 0.25f;
    /**
     * Downward release speed in pixels per second above which the pull completes regardless of
     * distance.
     */
    private static final float FLING_VELOCITY = 2000f;

    private final ViewDragHelper dragHelper;
    private Callback callback;

    public PullBackLayout(@NonNull Context context) {
        this(context, null);
    }

    public PullBackLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A sensitivity of 1/8 scales the touch slop up about eightfold, so small finger movements
        // do not start a pull.
        dragHelper = ViewDragHelper.create(this, 1f / 8f, new DragCallback());
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On a down over scrollable content, the layout does not intercept and the child keeps the
        // gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && canScrollUpAt(this, ev.getX(), ev.getY())) {
            return false;
        }
        try {
            // An IllegalArgumentException from the helper, thrown for a bad pointer index in
            // multi-touch, is treated as no interception instead of crashing.
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            dragHelper.processTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
        // Returning true keeps the rest of the gesture coming to this layout so the helper sees
        // every move.
        return true;
    }

    @Override
    public void computeScroll() {
        // Drives the settle animation started by settleCapturedViewAt and re-posts itself each
        // frame until the child comes to rest.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * 手指下的某个子 View 还能往上滚时，由它先滚
     */
    private static boolean canScrollUpAt(View view, float x, float y) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are checked from last to first so the topmost drawn child under the finger
            // is tested first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                // Maps the point into the child's coordinates: x 100 with no scroll and a child
                // left of 40 gives localX 60.
                float localX = x + group.getScrollX() - child.getLeft();
                float localY = y + group.getScrollY() - child.getTop();
                if (localX >= 0 && localY >= 0 && localX < child.getWidth() && localY < child.getHeight()) {
                    if (canScrollUpAt(child, localX, localY)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private final class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Any child may be captured; the scroll check in onInterceptTouchEvent is the only
            // guard.
            return true;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Clamping at 0 keeps the child from moving above its resting position, so only
            // downward drags move it.
            return Math.max(0, top);
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return 0;
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // A non-zero vertical range is needed for the helper to treat vertical movement as a
            // drag.
            return getHeight();
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            if (callback != null) {
                callback.onPullStart();
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            if (callback != null && getHeight() > 0) {
                // Progress is top over height: a child at top 300 in a 1200px layout gives 0.25,
                // and it is capped at 1.
                callback.onPull(Math.min(1f, (float) top / getHeight()));
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // In a 1200px layout, a release at top 301 completes, and so does any release with
            // yvel above 2000; on completion the child is not moved back, and the callback is
            // expected to close the page.
            boolean complete = releasedChild.getTop() > getHeight() * COMPLETE_RATIO || yvel > FLING_VELOCITY;
            if (complete) {
                if (callback != null) {
                    callback.onPullComplete();
                }
            } else {
                if (callback != null) {
                    callback.onPullCancel();
                }
                // invalidate after starting the settle triggers computeScroll, which runs the
                // animation back to 0,0.
                dragHelper.settleCapturedViewAt(0, 0);
                invalidate();
            }
        }
    }

    public interface Callback {
        void onPullStart();

        /**
         * @param progress 拖动距离占高度的比例，0~1
         */
        void onPull(float progress);

        void onPullCancel();

        void onPullComplete();
    }
}
