/*
 * Lets child 0 act as a sheet that can be dragged vertically between an expanded position at the
 * top and a folded one that leaves peekHeight showing at the bottom. A gesture drives the
 * ViewDragHelper only when its ACTION_DOWN landed at or below the child's current top.
 * dispatchTouchEvent records that, and onTouchEvent reads it. On release the callback picks top or
 * bottom from state, a tap flag and the drop position, animates there through computeScroll and
 * tells the MoveResultListener. onLayout and the fold and expand methods re-place the child by
 * state without animation.
 */
package com.ralrarix.motorfans.map.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.burylog.travel.LogMapPeople;
import com.ralrarix.motorfans.common.utils.Utility;

/**
 * @描述 可底部滑动的FrameLayout desc
 */
@LogMapPeople
public class DraggingBottomFrameLayout extends FrameLayout {
    private final String TAG = "DraggingBottomFrameLayout";
    private ViewDragHelper dragHelper;
    /**
     * Set when the helper captures the child and cleared on the first position change, so it stays
     * true only when the finger lifts without moving the child, which onViewReleased treats as a
     * tap that toggles.
     */
    private boolean viewCaptured;//正常View捕获事件
    private final byte STATE_IDLE = 0;
    private final byte STATE_TOP = 1;       //当前的View处于上面
    private final byte STATE_BOTTOM = 2;    //当前的View处于下面
    /**
     * Starts at STATE_IDLE, where onLayout leaves the child as super placed it and onViewReleased
     * behaves as for STATE_BOTTOM.
     */
    private byte state;
    private MoveResultListener moveResultListener;
    private boolean touchOnContent;//当前的MotionEvent是否作用于内容区域，即Child(0)区域
    private int peekHeight = Utility.dip2px(54);//移动到底部的露出的高度

    public DraggingBottomFrameLayout(@NonNull Context context) {
        super(context);
        initDragHelper(context);
    }

    public DraggingBottomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDragHelper(context);
    }

    public DraggingBottomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DraggingBottomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDragHelper(context);
    }

    private void initDragHelper(Context context) {
        state = STATE_IDLE;
        // A sensitivity below 1 scales the helper's touch slop up by its inverse, here eight times
        // the default, so a finger must travel farther before a drag starts.
        dragHelper = ViewDragHelper.create(this, 0.125f/*灵敏度*/, new DragCallback());
    }

    /**
     * 设置拖动游动的监听事件
     *
     * @param moveResultListener listener
     */
    public void setMoveResultListener(MoveResultListener moveResultListener) {
        this.moveResultListener = moveResultListener;
    }

    /**
     * 记录手指触摸的区域是否是Child(0)(也就是内容区域）
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            float downY = ev.getY();
            // Coordinates are relative to this layout and getY includes translation. With the
            // child folded at top 850, a down at y 600 lies above the sheet and is not treated as
            // a drag. Requires at least one child.
            touchOnContent = (downY >= getChildAt(0).getY());
        }
        boolean handled = super.dispatchTouchEvent(ev);
        // The flag is cleared only after super has dispatched, so onTouchEvent still sees it on
        // the final UP or CANCEL.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchOnContent = false;
        }
        return handled;
    }

    /**
     * 直接交给dragHelper去判断
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception lets the helper take over a drag that began over a clickable child once the
        // slop is passed.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        L.d(TAG, "onTouchEvent = " + event.toString());
        // The flag is read before being cleared so the UP event itself still reaches
        // processTouchEvent, which is what fires onViewReleased.
        boolean handleTouch = this.touchOnContent;

        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            this.touchOnContent = false;
        }

        if (handleTouch) {
            dragHelper.processTouchEvent(event);
        }

        // 触摸在内容区域时消费事件，否则交给父类处理
        return handleTouch || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // continueSettling returns true while a settle animation is still moving the child, and
        // posting another frame keeps it going until the target is reached.
        if (dragHelper.continueSettling(true)) {
            L.d(TAG, " ====== computeScroll");
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The child is moved back to the place its state requires only when no touch is on the
        // content.
        if (!touchOnContent) {
            /**
             * 非拖动时发生重新布局，child(0)的layout会被super.onLayout()修改
             * 因此需要按当前状态重新修改回去
             */
            if (state == STATE_BOTTOM) {
                // When folded, the child keeps the layout's full height but starts peekHeight
                // above the bottom. With height 1000 and peekHeight 150, top is 850 and bottom is
                // 1850.
                getChildAt(0).layout(0, getHeight() - peekHeight, getWidth(), getHeight() * 2 - peekHeight);
            } else if (state == STATE_TOP) {
                getChildAt(0).layout(0, 0, getWidth(), getHeight());
            }
        }
    }

    /**
     * 将子View移到到底部
     */
    private void settleToBottom() {
        state = STATE_BOTTOM;
        // This only starts the animation, which computeScroll carries on. State and the listener
        // are updated at once, before the child arrives.
        dragHelper.settleCapturedViewAt(0, getHeight() - peekHeight);
        if (moveResultListener != null) {
            moveResultListener.moveToBottom();
        }
    }

    /**
     * 将子View移到到顶部
     */
    private void settleToTop() {
        L.d(TAG, "bottom -> top");
        state = STATE_TOP;
        dragHelper.settleCapturedViewAt(0, 0);
        if (moveResultListener != null) {
            moveResultListener.moveToTop();
        }
    }

    /**
     * Folds without animation and returns early when already folded. The layout is posted to run
     * later, and state changes only when that runnable runs.
     */
    public void setChildFold() {
        if (state == STATE_BOTTOM) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                getChildAt(0).layout(0,
                        getHeight() - peekHeight, getWidth(),
                        getHeight() * 2 - peekHeight);
                state = STATE_BOTTOM;
                if (moveResultListener != null) {
                    moveResultListener.moveToBottom();
                }
            }
        });
    }

    /**
     * Counterpart of setChildFold that lays child 0 over the whole layout without animation, and
     * is skipped when the state is already top.
     */
    public void setChildExpend() {
        if (state == STATE_TOP) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                getChildAt(0).layout(0, 0, getWidth(), getHeight());
                state = STATE_TOP;
                if (moveResultListener != null) {
                    moveResultListener.moveToTop();
                }
            }
        });
    }

    /**
     * 在onDestroy中调用，释放监听
     */
    public void onDestroy() {
        // After this, neither drags nor runnables that are already posted call moveToTop or
        // moveToBottom.
        moveResultListener = null;
    }

    /**
     * 滑动回调，通知外界滑动的结果
     */
    public interface MoveResultListener {
        void moveToTop();

        void moveToBottom();
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            L.d(TAG, "tryCaptureView == " + child);
            return true;
        }

        /**
         * 限制竖直方向上的移动
         */
        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            L.d(TAG, "clampViewPositionVertical == " + child);
            final int topBound = 0;
            // Only the upper bound is clamped, so the child cannot go above the layout's top but
            // may be dragged down past the bottom.
            return Math.max(topBound, top);
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return (getHeight());
        }

        /**
         * 限制水平方向上的移动
         */
        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Returning 0 pins the child to the left edge, and the zero horizontal range keeps
            // sideways motion from counting toward a drag.
            return 0;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return 0;
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            L.d(TAG, "onViewCaptured == " + capturedChild);
            viewCaptured = true;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            L.d(TAG, "onViewPositionChanged == " + changedView);
            /**
             * 每次位置改变时都会触发，一次拖动会触发多次，不同于onViewCaptured()一次拖动只触发一次
             */
            viewCaptured = false;
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            L.d(TAG, "release x = " + xvel + " y = " + yvel);

            // When expanded, a tap folds the sheet. A drag folds it if the top is past a sixth of
            // the height (over 200 when the height is 1200) and otherwise snaps back to 0.
            if (state == STATE_TOP) {
                if (viewCaptured) {
                    settleToBottom();
                } else {
                    if (releasedChild.getTop() > getHeight() / 6) {
                        L.d(TAG, "top -> bottom");
                        settleToBottom();
                    } else {
                        L.d(TAG, "top -> top");
                        state = STATE_TOP;
                        dragHelper.settleCapturedViewAt(0, 0);
                        if (moveResultListener != null) {
                            moveResultListener.moveToTop();
                        }
                    }

                }
            } else {
                // When folded or idle, a tap expands the sheet. A drag stays folded only if the
                // top is still below five sixths of the height, divided first, so height 1000
                // gives 1000/6*5 = 830. Otherwise it expands.
                if (viewCaptured) {
                    settleToTop();
                    viewCaptured = false;
                } else {
                    if (releasedChild.getTop() > getHeight() / 6 * 5) {
                        L.d(TAG, "bottom -> bottom");
                        state = STATE_BOTTOM;
                        dragHelper.settleCapturedViewAt(0, getHeight() - peekHeight);
                        if (moveResultListener != null) {
                            moveResultListener.moveToBottom();
                        }
                    } else {
                        settleToTop();
                    }
                }
            }
            // Requests a redraw so that computeScroll runs and starts stepping the settle
            // animation.
            invalidate();
        }
    }

}
