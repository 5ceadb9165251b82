/*
 * Supplies what DimBackgroundLayout needs: the dim colour, the parent to attach to, and the action
 * to take when the overlay is tapped.
 */
package com.ralrarix.motorfans.ui.widget.fab;

import android.support.annotation.ColorInt;
import android.view.ViewGroup;

public interface BackgroundAnchor {

    /**
     * 背景颜色
     */
    @ColorInt
    int getDimColor();

    /**
     * 显示在哪里
     */
    ViewGroup getParentView();

    /**
     * 点击了蒙层
     */
    void onBackgroundClicked();
}
