/*
 * Stand-in for the RecyclerView swipe-menu library (osp.leobert.android.rvswipeitem), written for
 * this project from its callers; not the library's own code.
 */
package osp.leobert.android.rvswipeitem.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Holds an item's content view with a menu on its left and/or right side. Dragging the content
 * sideways reveals a menu; on release the menu opens fully when more than half of it shows, else
 * the item closes.
 */
public class SwipeMenuLayout extends FrameLayout implements Closeable {

    private View contentView;
    private View leftMenuView;
    private View rightMenuView;

    private boolean swipeEnable = true;
    private final int touchSlop;
    private final Scroller scroller;
    private float downX, downY, lastX;
    private boolean dragging;

    /* the holder shown and its position at bind, set by SwipeMenuAdapterHelper */
    RecyclerView.ViewHolder boundHolder;
    int boundPosition = RecyclerView.NO_POSITION;

    public SwipeMenuLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    void setViews(View content, View leftMenu, View rightMenu) {
        removeAllViews();
        contentView = content;
        leftMenuView = leftMenu;
        rightMenuView = rightMenu;
        int contentHeight = content.getLayoutParams() != null
                ? content.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (contentHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            contentHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
        if (leftMenu != null) {
            addView(leftMenu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (rightMenu != null) {
            addView(rightMenu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            scrollTo(0, 0);
        }
    }

    @Override
    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        if (contentView != null) {
            contentView.layout(0, 0, width, contentView.getMeasuredHeight());
        }
        if (leftMenuView != null) {
            leftMenuView.layout(-leftMenuView.getMeasuredWidth(), 0, 0, height);
        }
        if (rightMenuView != null) {
            rightMenuView.layout(width, 0, width + rightMenuView.getMeasuredWidth(), height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) return super.onInterceptTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) scroller.abortAnimation();
                // a tap on the content of an open item closes it
                return getScrollX() != 0 && isOnContent(ev.getX());
            case MotionEvent.ACTION_MOVE:
                return startDragIfMoved(ev);
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) startDragIfMoved(ev);
                if (dragging) {
                    int target = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(clamp(target), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle();
                } else if (getScrollX() != 0) {
                    smoothCloseMenu();
                }
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    private boolean startDragIfMoved(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            lastX = ev.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    private boolean isOnContent(float x) {
        float contentX = x + getScrollX();
        return contentX >= 0 && contentX <= getWidth();
    }

    private void settle() {
        int scrollX = getScrollX();
        int rightWidth = rightMenuView == null ? 0 : rightMenuView.getWidth();
        int leftWidth = leftMenuView == null ? 0 : leftMenuView.getWidth();
        if (scrollX > 0 && scrollX > rightWidth / 2) {
            smoothScrollTo(rightWidth);
        } else if (scrollX < 0 && -scrollX > leftWidth / 2) {
            smoothScrollTo(-leftWidth);
        } else {
            smoothScrollTo(0);
        }
    }

    private int clamp(int scrollX) {
        int max = rightMenuView == null ? 0 : rightMenuView.getWidth();
        int min = leftMenuView == null ? 0 : -leftMenuView.getWidth();
        return Math.max(min, Math.min(max, scrollX));
    }

    private void smoothScrollTo(int x) {
        if (!scroller.isFinished()) scroller.abortAnimation();
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        postInvalidate();
    }
}
