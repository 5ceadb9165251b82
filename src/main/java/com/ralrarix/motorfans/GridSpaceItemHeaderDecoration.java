/*
 * Computes per-item offsets for grid or staggered lists. When enabled, the item at adapter
 * position 0 is made full span and gets no offset. Every other item gets a column, either from its
 * staggered span index or from its position. The left and right offsets then split the horizontal
 * spacing according to that column.
 */
package com.ralrarix.motorfans;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 瀑布流的间隔：列与列之间、行与行之间都是 space，两侧各 space。
 * hasHeader 为 true 时第 0 项是整行的头部，不加间隔，并占满整行。
 */
public class GridSpaceItemHeaderDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean hasHeader;

    public GridSpaceItemHeaderDecoration(int space, boolean hasHeader) {
        this.space = space;
        this.hasHeader = hasHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasHeader && position == 0) {
            if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).setFullSpan(true);
            }
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = GridSpaceItemDecoration.spanCountOf(parent);
        int column;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            // Staggered items go to whichever column is free, so only the span index tells their
            // real column.
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else {
            int index = hasHeader ? position - 1 : position;
            // The header shifts positions by one; a removed item reports -1, which falls back to
            // column 0.
            column = index < 0 ? 0 : index % spanCount;
        }
        // 每列共分 (spanCount + 1) * space 的横向间隔，保证各列宽度一致
        outRect.left = space - column * space / spanCount;
        // With space 20 and 2 columns, column 0 gets left 20 and right 10, and column 1 gets left
        // 10 and right 20, so both edges and the gap between columns are 20.
        outRect.right = (column + 1) * space / spanCount;
        outRect.top = space;
        outRect.bottom = 0;
    }
}
