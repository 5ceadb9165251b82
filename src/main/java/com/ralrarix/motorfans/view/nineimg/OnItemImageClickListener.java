package com.ralrarix.motorfans.view.nineimg;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * 九宫格里某张图被点击
 */
public interface OnItemImageClickListener<T> {
    /**
     * @param index 被点的序号
     * @param list  九宫格的全部数据
     */
    void onItemImageClick(Context context, ImageView imageView, int index, List<T> list);
}
