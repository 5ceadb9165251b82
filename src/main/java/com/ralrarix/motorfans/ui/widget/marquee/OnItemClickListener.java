/*
 * Called with the displayed view, its data item and index on click.
 */
package com.ralrarix.motorfans.ui.widget.marquee;

import android.view.View;

/**
 * 跑马灯当前这一条被点击
 */
public interface OnItemClickListener {
    void onItemClickListener(View mView, Object mData, int mPosition);
}
