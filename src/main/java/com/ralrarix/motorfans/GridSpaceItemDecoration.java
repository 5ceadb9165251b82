/*
 * Gives every grid item the same half-space margin on all four sides, and provides a span-count
 * helper that the header variant also uses.
 */
package com.ralrarix.motorfans;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 网格列表的等距间隔：每个格子四周各留 space/2，配合 RecyclerView 的 padding 得到均匀的间距。
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GridSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Uses integer division, so space 15 gives 7 per side and neighbouring items end up 14 px
        // apart.
        int half = space / 2;
        outRect.set(half, half, half, half);
    }

    static int spanCountOf(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            return ((GridLayoutManager) lm).getSpanCount();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) lm).getSpanCount();
        }
        // Any other layout manager, or none at all, counts as a single column.
        return 1;
    }
}
