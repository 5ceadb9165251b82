/*
 * CoordinatorLayout behaviour for a content view laid out below a header. During vertical nested
 * scrolls it shifts the header and the content together until the header has slid up by its own
 * height. headerHeight is cached the first time a nonzero measured height is seen, either from the
 * header given to the constructor or from a view checked in layoutDependsOn; both layout and
 * offsets depend on it. Upward scrolls are applied in onNestedPreScroll before the scrolling
 * target moves, and downward leftovers in onNestedScroll once the target is at its top. Both paths
 * funnel into offsetViews.
 */
package com.ralrarix.motorfans.cars.behavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zenderen.android.log.L;

public class NestedScrollTabViewPagerBehavior extends CoordinatorLayout.Behavior<View> {

    private static final String TAG = "NestedScrollTabViewPage";

    private View headerView;
    private CoordinatorLayout parentLayout;
    /**
     * Stays zero until a measured height is read. While it is zero, onLayoutChild falls back to
     * the default layout. offsetViews uses -headerHeight as the header's stop point.
     */
    private int headerHeight;

    public NestedScrollTabViewPagerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * headerHeight is still 0 here, so the header's current measured height is taken. If the
     * header has not been measured yet, it stays 0 and layoutDependsOn fills it in later.
     */
    public NestedScrollTabViewPagerBehavior(Context context, @NonNull View headerView) {
        this.headerView = headerView;
        if (headerHeight < 1) {
            headerHeight = this.headerView.getMeasuredHeight();
        }
    }

    // 先执行该回调
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // CoordinatorLayout calls this for each sibling. The height is taken from the first one
        // checked while it is still unset, before testing whether that view carries a
        // NestedScrollHeaderBehavior.
        parentLayout = parent;
        if (headerHeight < 1) {
            headerHeight = dependency.getMeasuredHeight();
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();

        // Only a view whose behaviour is NestedScrollHeaderBehavior counts as a dependency, and
        // that is what makes onDependentViewChanged fire for it.
        if (lp.getBehavior() instanceof NestedScrollHeaderBehavior) {
            return true;
        }

        return false;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        if (null != lp && headerHeight > 0) {
            // Places the child from y = headerHeight down to the parent's bottom, across its full
            // width. For example, headerHeight 300 in a parent 1920 tall gives top 300 and height
            // 1620. Returning true skips CoordinatorLayout's default placement.
            child.layout(0, headerHeight, parent.getMeasuredWidth(), parent.getMeasuredHeight());
            return true;
        }

        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        L.d("TAG", "onDependentViewChanged--" + child + "child top->" + child.getTop());
        dependency.getTop();
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child,
                                  View target, int dx, int dy, int[] consumed) {

        L.i("calvin", "onNestedPreScroll: dy = " + dy);

        // Upward finger scroll (dy > 0) while the target can still scroll up: the views move up by
        // dy, and dy is claimed only when they actually moved, so the target does not scroll.
        if (canChildScrollUp(target)) {
            if (dy > 0) {
                // Example: with headerHeight 300, header top 0 and dy 50, both views shift up by
                // 50 (header to -50, child from 300 to 250), so consumed[1] becomes 50.
                int oldTop = child.getTop();
                scrollChildBy(child, -dy);
                if (child.getTop() != oldTop) {
                    consumed[1] = dy;
                }
            }
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                               View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed) {

        Log.i(TAG, "onNestedScroll: dyUnconsumed = " + dyUnconsumed);

        // A negative dyUnconsumed is a downward drag that the target, already at its top, could
        // not use. Negating it moves the views down by that remainder.
        if (dyUnconsumed < 0 && !canChildScrollUp(target)) {
            scrollChildBy(child, -dyUnconsumed);
        }
    }


    private boolean canChildScrollUp(View child) {
        // canScrollVertically(-1) is true while the view's content can still scroll toward its
        // top.
        return child.canScrollVertically(-1);
    }


    private void scrollChildBy(View child, int dyUnconsumed) {
        offsetViews(child, dyUnconsumed);
    }


    private void offsetViews(View child, int dyUnconsumed) {
        // While the header's top is still above -headerHeight, the header and the child shift
        // together. After that only the child moves, and it stops once its top reaches 0.
        if (headerView.getTop() > -headerHeight) {
            ViewCompat.offsetTopAndBottom(headerView, dyUnconsumed);
            ViewCompat.offsetTopAndBottom(child, dyUnconsumed);
        } else {
            if (child.getTop() == 0) {
                return;
            }

            L.d(TAG, "child get top-->" + child.getTop());
            ViewCompat.offsetTopAndBottom(child, dyUnconsumed);
        }
    }


    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target,
                                       int nestedScrollAxes /** 滑动方向 */, int type) {
        // Accepting every vertical nested scroll, whatever its touch or fling type, is what lets
        // onNestedPreScroll and onNestedScroll reach this behaviour.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0; // 条件可扩充
    }
}
