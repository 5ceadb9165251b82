/*
 * Runs on every RecyclerView draw. It walks back from the first visible item to the nearest
 * position that needStickyForPosition marks as a header, then shows the container and reports that
 * header to it, or hides the container if there is none. It then looks for the next visible header
 * and, once that header's top enters the container's height, shifts the container up by the
 * overlap, so the incoming header seems to push the old one away.
 */
package com.ralrarix.motorfans.ui.widget.rv.sticky;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 配合 FakeStickyHeaderContainer 的吸顶：每次绘制时找出第一个可见项之前（含）最近的分组头，
 * 有则显示容器并通知它；下一个分组头碰到容器底部时把容器往上推。子类用 needStickyForPosition 指定哪些位置是分组头。
 */
public abstract class StickyDecorationV2 extends RecyclerView.ItemDecoration {

    private final FakeStickyHeaderContainer container;

    public StickyDecorationV2(FakeStickyHeaderContainer container) {
        this.container = container;
    }

    protected abstract boolean needStickyForPosition(int position);

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Nothing to do without a container or with no children on screen.
        if (container == null || parent.getChildCount() == 0) {
            return;
        }
        // Child 0 is the topmost laid-out item in a vertical list.
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        // NO_POSITION appears for a child that is being removed; that frame is skipped.
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int stickyPosition = -1;
        // Searches backward, including the first item; with headers at 0 and 5 and first visible
        // 7, stickyPosition is 5.
        for (int p = firstPosition; p >= 0; p--) {
            if (needStickyForPosition(p)) {
                stickyPosition = p;
                break;
            }
        }
        if (stickyPosition < 0) {
            // Items above the first header have nothing to pin, so the container is hidden.
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        container.notifySticky(stickyPosition);

        // 下一个分组头顶到容器底部时，容器跟着上移
        float translation = 0;
        int headerHeight = container.getHeight();
        // Starts at 1 because child 0 belongs to the pinned group.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position > stickyPosition && needStickyForPosition(position)) {
                int top = child.getTop();
                // With a 100 px header and the next header's top at 40, translation is 40 - 100 =
                // -60.
                if (top < headerHeight) {
                    translation = top - headerHeight;
                }
                // Only the first header after the pinned one matters.
                break;
            }
        }
        // Reset to 0 when no next header overlaps, so the container drops back after the push.
        container.setTranslationY(translation);
    }
}
