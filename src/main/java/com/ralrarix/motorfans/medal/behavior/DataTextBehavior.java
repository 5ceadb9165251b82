/*
 * Shrinks and shifts the header text view as the medal RecyclerView moves up inside a
 * CoordinatorLayout. CoordinatorLayout calls onDependentViewChanged each time the dependency
 * moves. The method maps the list's top offset to a 0–1 ratio and interpolates the text sizes and
 * the child's translation from it. It clamps to the final state once the list's top is at or above
 * dip2px(30).
 */
package com.ralrarix.motorfans.medal.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;

public class DataTextBehavior extends CoordinatorLayout.Behavior<View> {

    public DataTextBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Only the view with id recycler_medal drives this behavior, so the layout must use that
        // id on the list.
        return dependency.getId() == R.id.recycler_medal;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        TextView tvTitle = child.findViewById(R.id.tv_1);
        TextView tvContent = child.findViewById(R.id.tv_complete);
        TextView tvPercent = child.findViewById(R.id.tv_percent);
        // Tops above dip2px(30) interpolate; the else branch fixes the end state so the values
        // stop changing past that point.
        if (dependency.getTop() > Utility.dip2px(30)) {
            // Ratio is 0 when the top is at dip2px(150) and 1 at dip2px(30). For example, a top of
            // dip2px(90) gives 0.5, so the title size is 22.5 and the content size 25.5 (in sp,
            // the default unit of setTextSize), and the child moves half of the 24 and -43 dip
            // offsets.
            float ratio = (Utility.dip2px(150) - (float) dependency.getTop()) / Utility.dip2pxFloat(120);
            tvTitle.setTextSize(30 - 15 * ratio);
            tvContent.setTextSize(36 - 21 * ratio);
            child.setTranslationX(Utility.dip2pxFloat(24) * ratio);
            child.setTranslationY(Utility.dip2pxFloat(-43) * ratio);
        } else {
            tvTitle.setTextSize(15);
            tvContent.setTextSize(15);
            child.setTranslationX(Utility.dip2pxFloat(24));
            child.setTranslationY(Utility.dip2pxFloat(-43));
        }
        return true;
    }
}
