/*
 * Fades a header view in as the medal RecyclerView scrolls up, using the same 0–1 ratio
 * DataTextBehavior computes from the list's top offset. CoordinatorLayout invokes
 * onDependentViewChanged when the dependency moves, and the view is fully opaque once the top
 * reaches dip2px(30) or less.
 */
package com.ralrarix.motorfans.medal.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;

public class TitleAlphaBehavior extends CoordinatorLayout.Behavior<View> {

    public TitleAlphaBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency.getId() == R.id.recycler_medal;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (dependency.getTop() > Utility.dip2px(30)) {
            // Top at dip2px(150) gives alpha 0, dip2px(90) gives 0.5 and dip2px(30) gives 1.
            float alpha = (Utility.dip2px(150) - (float) dependency.getTop()) / Utility.dip2pxFloat(120);
            child.setAlpha(alpha);
        } else {
            child.setAlpha(1.0f);
        }
        return true;
    }
}
