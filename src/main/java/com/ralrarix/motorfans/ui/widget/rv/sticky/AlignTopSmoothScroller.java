/*
 * Smooth scroller whose target stops aligned with the list's start edge, both vertically and
 * horizontally.
 */
package com.ralrarix.motorfans.ui.widget.rv.sticky;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

/**
 * 平滑滚动到目标项，并让它对齐列表顶部
 */
public class AlignTopSmoothScroller extends LinearSmoothScroller {

    public AlignTopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        // SNAP_TO_START brings the target's top edge level with the list's top, even when
        // scrolling down.
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
