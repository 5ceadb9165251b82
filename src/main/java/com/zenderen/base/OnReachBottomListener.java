/*
 * A scroll listener that, each time scrolling settles, checks whether the last item in the layout
 * manager is at least partly visible, and if so calls the subclass's onReachBottom. Every stop at
 * the bottom calls it again, including repeated small scrolls there.
 */
package com.zenderen.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 列表停止滚动时，最后一项已经可见则回调 onReachBottom
 */
public abstract class OnReachBottomListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Checking only on IDLE keeps one fling from firing the callback many times.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        // itemCount is what the layout manager sees, which includes the header and footer rows of
        // a wrapping adapter. An empty list never fires the callback.
        if (itemCount > 0 && findLastVisibleItemPosition(layoutManager) >= itemCount - 1) {
            onReachBottom(recyclerView);
        }
    }

    private static int findLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        // GridLayoutManager extends LinearLayoutManager, so both branches call the same method.
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last position per span, and the largest is used.
            // Example: spans ending at 7 and 9 with 10 items give 9, which counts as the end.
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = RecyclerView.NO_POSITION;
            for (int position : positions) {
                max = Math.max(max, position);
            }
            return max;
        }
        // Other layout managers give NO_POSITION, which is -1 and so never reaches itemCount - 1
        // when the list has items.
        return RecyclerView.NO_POSITION;
    }

    public abstract void onReachBottom(RecyclerView recyclerView);
}
