/*
 * Attaches a PagerSnapHelper to a RecyclerView so that flings stop on one item, and adds page
 * navigation on top of it. getCurrentItem asks the snap helper which item it would settle on,
 * hasNext compares that with the adapter's count, and next scrolls one item further.
 */
package com.zenderen.android.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 让横向 RecyclerView 像 ViewPager 一样一次停在一页，并可以翻到指定页
 */
public class RecyclerViewPagerSnapUtil {
    private final RecyclerView recyclerView;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public RecyclerViewPagerSnapUtil(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // attachToRecyclerView throws if the RecyclerView already has an OnFlingListener, such as
        // another snap helper. In that case snapping is left to the existing listener, and
        // findSnapView below still works because it needs only the layout manager.
        if (recyclerView.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(recyclerView);
        }
    }

    /**
     * @return 当前页的位置，没有时为 RecyclerView.NO_POSITION
     */
    private int getCurrentItem() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return RecyclerView.NO_POSITION;
        }
        // The snap view is the child the helper would centre; when there is none, the first
        // visible item of a linear layout is used instead.
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView != null) {
            return layoutManager.getPosition(snapView);
        }
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        return RecyclerView.NO_POSITION;
    }

    public boolean hasNext() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }
        int current = getCurrentItem();
        // Example: with 5 items, current page 3 gives true, while page 4, the last, gives false.
        // An empty list also gives false, because no item is visible and the position is
        // NO_POSITION.
        return current != RecyclerView.NO_POSITION && current < adapter.getItemCount() - 1;
    }

    public void next() {
        if (hasNext()) {
            setCurrentItem(getCurrentItem() + 1, true);
        }
    }

    public void setCurrentItem(int position, boolean smoothScroll) {
        if (smoothScroll) {
            recyclerView.smoothScrollToPosition(position);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }
}
