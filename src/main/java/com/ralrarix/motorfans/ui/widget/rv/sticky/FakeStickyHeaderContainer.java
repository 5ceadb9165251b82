/*
 * Overlay that holds a copy of a group header above the list. StickyDecorationV2 calls
 * notifySticky while drawing, and this container forwards each new position to the page so it can
 * refill the copy. reset clears that state after the list data changes.
 */
package com.ralrarix.motorfans.ui.widget.rv.sticky;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 盖在列表顶部的“吸顶头”容器：里面放一个分组头的副本，StickyDecorationV2 在吸顶的分组变化时通过
 * OnStickyListener 通知页面更新副本内容，并随下一个分组头的顶出而上移。
 */
public class FakeStickyHeaderContainer extends FrameLayout {

    public interface OnStickyListener {
        /**
         * @param position 当前吸顶的分组头在列表中的位置
         */
        void onDataChange(int position);
    }

    private OnStickyListener onStickyListener;
    /**
     * -1 means no group has been reported yet.
     */
    private int currentPosition = -1;

    public FakeStickyHeaderContainer(Context context) {
        super(context);
    }

    public FakeStickyHeaderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FakeStickyHeaderContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnStickyListener(OnStickyListener onStickyListener) {
        this.onStickyListener = onStickyListener;
    }

    /**
     * 吸顶的分组变为 position（变化时才通知）
     */
    void notifySticky(int position) {
        // Decoration draws happen every frame, so repeats are dropped and the page is called only
        // when the group changes.
        if (position == currentPosition) {
            return;
        }
        currentPosition = position;
        // A negative position is stored but not reported.
        if (onStickyListener != null && position >= 0) {
            onStickyListener.onDataChange(position);
        }
    }

    /**
     * 列表数据重置后，下一次滚动重新通知吸顶分组
     */
    public void reset() {
        // With -1 stored, the next notifySticky reports even if it is the same position as before.
        currentPosition = -1;
        setTranslationY(0);
    }
}
