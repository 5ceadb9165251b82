/*
 * Lets outside code set this sticky view's height directly, or move it to a given expanded or
 * collapsed height.
 */
package com.ralrarix.motorfans.view.sticky;

/**
 * 可由外部(如滚动联动)调节高度的吸顶控件
 */
public interface HeightControl {

    void updateHeight(int height);

    /**
     * 展开到给定高度
     */
    void asNormal(int targetHeight);

    /**
     * 收起到给定高度
     */
    void asCollapsed(int targetHeight);
}
