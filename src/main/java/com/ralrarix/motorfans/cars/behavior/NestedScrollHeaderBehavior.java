/*
 * CoordinatorLayout behaviour for a header view that logs the child's measured size before the
 * default layout. It also reacts when a dependency driven by NestedScrollTabViewPagerBehavior
 * changes, returning true so that CoordinatorLayout treats the child as changed.
 */
package com.ralrarix.motorfans.cars.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.zenderen.android.log.L;

public class NestedScrollHeaderBehavior extends CoordinatorLayout.Behavior<View> {

    private static final String TAG = "NestedScrollHeaderBehav";


    /**
     * CoordinatorLayout calls this two-argument constructor through reflection when the behaviour
     * is named in a layout_behavior XML attribute.
     */
    public NestedScrollHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {

        L.d(TAG, "calvin " + child.toString() + " w=" + child.getMeasuredWidth() + " h=" + child.getMeasuredHeight());

        boolean r = super.onLayoutChild(parent, child, layoutDirection);

        return r;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        final CoordinatorLayout.LayoutParams lp =
                (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
        if (lp.getBehavior() instanceof NestedScrollTabViewPagerBehavior) {

            handleTabViewPager((NestedScrollTabViewPagerBehavior) lp.getBehavior(), child);

            return true;
        }

        return super.onDependentViewChanged(parent, child, dependency);
    }


    private void handleTabViewPager(NestedScrollTabViewPagerBehavior tabViewBehavior, View child) {

    }

}
