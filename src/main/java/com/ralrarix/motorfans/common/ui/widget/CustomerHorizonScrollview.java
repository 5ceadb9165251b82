/*
 * A horizontal scroll view holding one internal horizontal row; items are added to that row
 * because a HorizontalScrollView takes only one direct child. clearAllView empties the row and
 * scrolls back to the start, so a refilled row begins at its first item.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滚动的一排子项：addItemView 依次追加，clearAllView 清空。
 */
public class CustomerHorizonScrollview extends HorizontalScrollView {

    private final LinearLayout container;

    public CustomerHorizonScrollview(Context context) {
        this(context, null);
    }

    public CustomerHorizonScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void addItemView(View itemView) {
        container.addView(itemView);
    }

    public void clearAllView() {
        container.removeAllViews();
        scrollTo(0, 0);
    }
}
